/*
 * Stands in for the three servers the app talks to that cannot be had here: its content API
 * (R.string.api_base_url: library/api/*Service, fashion/api/CouponApi), the carrier's OAuth token
 * endpoint (SubscriptionTokenTask) and the carrier's subscription API (SubscriptionApi). Written
 * from the app's callers. Answers come from the request, the seed data (seed.json) and the state:
 * sessions by cookie, favourites, PINs, push flag, profile values. Sign-in and billing are
 * stand-ins: PINs go to the log ("PIN for <msisdn>: <pin>"), and nobody is a subscriber and no
 * charge goes through unless a test's own call (addSubscriber, approveCharges) says so.
 * Run: main [port] (default 8089); tests: StubServer.start(port) ... stop().
 */
package stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class StubServer {
  static final long DAY = 24L * 3600 * 1000;
  private static final String[] PROFILE = { "birthdate", "height", "weight", "gender", "bloodType" };

  /** What a session keeps: the signed-in number (null = anonymous), favourites, push flag, profile. */
  static class Session {
    String msisdn;
    Boolean push;
    final JsonObject profile = new JsonObject();
    final Set<Long> articles = new LinkedHashSet<>(), themes = new LinkedHashSet<>(), authors = new LinkedHashSet<>();
  }

  /** One request: route matching, parameters (query and form), session and the server's own base URL. */
  static class Req {
    final String method, path, base;
    final Map<String, List<String>> params = new HashMap<>();
    final HttpExchange ex;
    Session session;
    String body = "";
    Matcher m;

    Req(HttpExchange ex) throws IOException {
      this.ex = ex;
      method = ex.getRequestMethod();
      path = ex.getRequestURI().getPath();
      String host = ex.getRequestHeaders().getFirst("Host");
      base = "http://" + (host != null ? host : "localhost:" + ex.getLocalAddress().getPort());
      parse(ex.getRequestURI().getRawQuery());
      ByteArrayOutputStream out = new ByteArrayOutputStream();
      InputStream in = ex.getRequestBody();
      byte[] buf = new byte[4096];
      for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
      body = out.toString("UTF-8");
      String type = ex.getRequestHeaders().getFirst("Content-Type");
      if (type != null && type.startsWith("application/x-www-form-urlencoded")) parse(body);
    }

    private void parse(String s) throws IOException {
      if (s == null) return;
      for (String pair : s.split("&")) {
        if (pair.isEmpty()) continue;
        int i = pair.indexOf('=');
        String k = URLDecoder.decode(i < 0 ? pair : pair.substring(0, i), "UTF-8");
        String v = i < 0 ? "" : URLDecoder.decode(pair.substring(i + 1), "UTF-8");
        if (!params.containsKey(k)) params.put(k, new ArrayList<String>());
        params.get(k).add(v);
      }
    }

    String p(String k) {
      List<String> v = params.get(k);
      return v == null ? null : v.get(0);
    }

    List<String> all(String k) {
      List<String> v = params.get(k);
      return v == null ? new ArrayList<String>() : v;
    }

    /** Matches "METHOD /path" against a pattern; groups are then read with g(n). */
    boolean is(String route) {
      m = Pattern.compile(route).matcher(method + " " + path);
      return m.matches();
    }

    String g(int n) {
      return m.group(n);
    }

    /** Makes a server path from the seed ("/img/..") absolute; empty and other values stay. */
    String abs(String s) {
      return s != null && s.startsWith("/") ? base + s : s;
    }
  }

  /** An answer: status and a JSON body (or raw bytes). */
  static class Ans {
    final int status;
    final JsonElement json;
    byte[] bytes;
    String type = "application/json;charset=UTF-8";

    Ans(int status, JsonElement json) {
      this.status = status;
      this.json = json;
    }
  }

  static Ans ok(JsonElement json) {
    return new Ans(200, json);
  }

  static Ans error(int status, String message) {
    JsonObject o = new JsonObject();
    o.addProperty("message", message);
    return new Ans(status, o);
  }

  private final Gson gson = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();
  private final Random random = new Random();
  private final Content content;
  private final byte[] png;
  private final Map<String, Session> sessions = new HashMap<>();
  private final Map<String, Long> subscribers = new HashMap<>();
  private final Map<String, String[]> pins = new HashMap<>();
  private final Set<String> tokens = new HashSet<>();
  private boolean chargesApproved;
  private HttpServer http;

  StubServer() throws IOException {
    content = new Content(gson.fromJson(new String(read("seed.json"), "UTF-8"), JsonObject.class));
    png = read("placeholder.png");
  }

  private static byte[] read(String name) throws IOException {
    InputStream in = StubServer.class.getResourceAsStream(name);
    if (in == null) throw new IOException(name + " not on the classpath (stubs/server/stubserver)");
    ByteArrayOutputStream out = new ByteArrayOutputStream();
    byte[] buf = new byte[4096];
    for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
    in.close();
    return out.toByteArray();
  }

  public static StubServer start(int port) throws IOException {
    StubServer s = new StubServer();
    s.http = HttpServer.create(new InetSocketAddress(port), 0);
    s.http.createContext("/", ex -> s.serve(ex));
    s.http.start();
    return s;
  }

  public void stop() {
    http.stop(0);
  }

  public static void main(String[] args) throws IOException {
    int port = args.length > 0 ? Integer.parseInt(args[0]) : 8089;
    start(port);
    System.out.println("Stand-in API server on http://localhost:" + port + "/");
  }

  // ---- Java calls for tests ----

  /** The last PIN "sent" to this number, or null. */
  public synchronized String lastPin(String msisdn) {
    String[] pin = pins.get(msisdn);
    return pin == null ? null : pin[1];
  }

  /** Makes the number a subscriber, as a charge that went through would. */
  public synchronized void addSubscriber(String msisdn) {
    if (!subscribers.containsKey(msisdn)) subscribers.put(msisdn, System.currentTimeMillis());
  }

  /** Lets new subscriptions (app's subscribe and the carrier API) be charged, or refuses them again. */
  public synchronized void approveCharges(boolean approved) {
    chargesApproved = approved;
  }

  // ---- HTTP ----

  private synchronized void serve(HttpExchange ex) throws IOException {
    Ans a;
    try {
      Req r = new Req(ex);
      if (r.path.startsWith("/api/")) r.session = session(ex);
      a = answer(r);
    } catch (RuntimeException e) {
      e.printStackTrace();
      a = error(500, "Erro interno");
    }
    byte[] out = a.bytes != null ? a.bytes : a.json == null ? new byte[0] : gson.toJson(a.json).getBytes("UTF-8");
    ex.getResponseHeaders().set("Content-Type", a.type);
    ex.sendResponseHeaders(a.status, out.length == 0 ? -1 : out.length);
    OutputStream os = ex.getResponseBody();
    os.write(out);
    os.close();
  }

  /** The session named by the SID cookie; a request without one gets a new session and cookie. */
  private Session session(HttpExchange ex) {
    String id = null;
    List<String> cookies = ex.getRequestHeaders().get("Cookie");
    if (cookies != null) for (String line : cookies) for (String c : line.split(";")) {
      c = c.trim();
      if (c.startsWith("SID=")) id = c.substring(4);
    }
    if (id == null || id.isEmpty()) {
      id = Long.toHexString(random.nextLong() & Long.MAX_VALUE);
      ex.getResponseHeaders().add("Set-Cookie", "SID=" + id + "; Path=/; Max-Age=31536000");
    }
    Session s = sessions.get(id);
    if (s == null) sessions.put(id, s = new Session());
    // A subscription cancelled elsewhere signs this session out too.
    if (s.msisdn != null && !subscribers.containsKey(s.msisdn)) s.msisdn = null;
    return s;
  }

  private Ans answer(Req r) {
    if (r.path.startsWith("/img/")) {
      Ans a = new Ans(200, null);
      a.bytes = png;
      a.type = "image/png";
      return a;
    }
    if (r.path.startsWith("/loja/")) {
      Ans a = new Ans(200, null);
      a.bytes = ("<html><body><h1>Loja</h1><p>" + r.path.substring(6) + "</p></body></html>").getBytes();
      a.type = "text/html;charset=UTF-8";
      return a;
    }
    if (r.is("POST /ms_oauth/oauth2/endpoints/oauthservice/tokens")) return token(r);
    if (r.is("POST /v1/services/subscription")) return carrierSubscribe(r);
    if (r.path.startsWith("/api/user") || r.path.startsWith("/api/product")) return user(r);
    if (r.path.startsWith("/api/")) return content.answer(r);
    return error(404, "Não encontrado");
  }

  // ---- the app's user API: session, sign-in by PIN, subscription, push flag, profile ----

  private Ans user(Req r) {
    Session s = r.session;
    String msisdn = r.p("msisdn");
    if (r.is("GET /api/user")) return ok(userJson(s));
    if (r.is("GET /api/product/has-subscription")) {
      JsonObject o = new JsonObject();
      o.add("hasSubscription", content.seed.get("hasSubscription"));
      return ok(o);
    }
    if (r.is("POST /api/user/(login|subscribe)")) {
      Ans refused = r.g(1).equals("login") ? loginRefused(msisdn) : subscribeRefused(msisdn);
      if (refused != null) return refused;
      sendPin(r.g(1), msisdn);
      return new Ans(202, userJson(s));
    }
    if (r.is("POST /api/user/(login|subscribe)/send-pincode")) {
      Ans refused = r.g(1).equals("login") ? loginRefused(msisdn) : subscribeRefused(msisdn);
      if (refused != null) return refused;
      sendPin(r.g(1), msisdn);
      return ok(userJson(s));
    }
    if (r.is("POST /api/user/(login|subscribe)/validate-pincode")) {
      String[] pin = pins.get(msisdn);
      if (pin == null || !pin[0].equals(r.g(1))) return error(401, "Nenhum código enviado para este número");
      if (!pin[1].equals(r.p("code"))) return error(406, "Código inválido");
      pin[0] = "used"; // kept for lastPin, no longer accepted
      if (r.g(1).equals("subscribe")) addSubscriber(msisdn);
      else if (!subscribers.containsKey(msisdn)) return error(401, "Assinatura não encontrada");
      s.msisdn = msisdn;
      return ok(userJson(s));
    }
    if (r.is("GET /api/user/logout")) {
      s.msisdn = null;
      return ok(userJson(s));
    }
    if (r.is("GET /api/user/unsubscribe")) {
      if (s.msisdn == null) return error(401, "Usuário não identificado");
      subscribers.remove(s.msisdn);
      s.msisdn = null;
      return ok(userJson(s));
    }
    if (r.is("POST /api/user/config-push-notification")) {
      String enabled = r.p("enabled");
      if (!"true".equals(enabled) && !"false".equals(enabled)) return error(400, "Parâmetro enabled inválido");
      s.push = Boolean.valueOf(enabled);
      return ok(userJson(s));
    }
    if (r.is("POST /api/user/personal-information")) {
      for (String k : PROFILE) if (r.p(k) != null) s.profile.addProperty(k, r.p(k));
      if (r.p("organDonor") != null) s.profile.addProperty("organDonor", Boolean.valueOf(r.p("organDonor")));
      return ok(userJson(s));
    }
    return error(404, "Não encontrado");
  }

  private static boolean validNumber(String msisdn) {
    return msisdn != null && msisdn.matches("\\d{10,11}");
  }

  private Ans loginRefused(String msisdn) {
    if (!validNumber(msisdn)) return error(412, "Número de celular inválido");
    if (!subscribers.containsKey(msisdn)) return error(401, "Assinatura não encontrada");
    return null;
  }

  private Ans subscribeRefused(String msisdn) {
    if (!validNumber(msisdn)) return error(412, "Número de celular inválido");
    if (subscribers.containsKey(msisdn)) return error(409, "Número já é assinante");
    if (!chargesApproved) return error(402, "Cobrança não autorizada");
    return null;
  }

  private void sendPin(String kind, String msisdn) {
    String pin = String.format("%04d", random.nextInt(10000));
    pins.put(msisdn, new String[] { kind, pin });
    System.out.println("PIN for " + msisdn + ": " + pin);
  }

  private JsonObject userJson(Session s) {
    JsonObject u = new JsonObject();
    for (Map.Entry<String, JsonElement> e : s.profile.entrySet()) u.add(e.getKey(), e.getValue());
    u.addProperty("anonymous", s.msisdn == null);
    if (s.push != null) u.addProperty("pushEnabled", s.push);
    if (s.msisdn != null) {
      long since = subscribers.get(s.msisdn);
      // Charged every 30 days from the day of subscription.
      long next = since + ((System.currentTimeMillis() - since) / (30 * DAY) + 1) * 30 * DAY;
      String n = s.msisdn;
      u.addProperty("msisdn", n);
      u.addProperty("msisdnFormatted", "(" + n.substring(0, 2) + ") " + n.substring(2, n.length() - 4) + "-" + n.substring(n.length() - 4));
      u.addProperty("subscribedOn", since);
      u.addProperty("expiresOn", next);
      u.addProperty("nextChargeAttempt", next);
    }
    return u;
  }

  // ---- the carrier: OAuth token endpoint and subscription API ----

  private Ans token(Req r) {
    String auth = r.ex.getRequestHeaders().getFirst("Authorization");
    // Only checks that an Authorization header is present. A token endpoint under OAuth 2.0
    // authenticates the client from those credentials, but this stub never reads them.
    if (auth == null || auth.trim().isEmpty()) return oauthError(401, "invalid_client", "Authorization ausente");
    String code = r.p("code");
    // Any non-empty code is taken without checking that it was ever issued, whereas OAuth 2.0
    // rejects unknown or reused codes. A missing code also gives 401 here, while OAuth 2.0 answers
    // invalid_grant with 400.
    if (code == null || code.isEmpty()) return oauthError(401, "invalid_grant", "Código ausente");
    if (!"authorization_code".equals(r.p("grant_type"))) return oauthError(400, "unsupported_grant_type", "grant_type inválido");
    String redirect = r.p("redirect_uri");
    // redirect_uri only has to be present. OAuth 2.0 also requires it to equal the one given when
    // the code was requested, and this stub keeps no record of that request.
    if (redirect == null || redirect.isEmpty()) return oauthError(400, "invalid_request", "redirect_uri ausente");
    String token = Long.toHexString(random.nextLong() & Long.MAX_VALUE) + Long.toHexString(random.nextLong() & Long.MAX_VALUE);
    tokens.add(token);
    JsonObject o = new JsonObject();
    o.addProperty("access_token", token);
    o.addProperty("token_type", "Bearer");
    // OAuth 2.0 reads expires_in as the token's lifetime in seconds, yet tokens stay in the set
    // for as long as this server runs. carrierSubscribe therefore still accepts them after the
    // hour is up.
    o.addProperty("expires_in", 3600);
    return ok(o);
  }

  private static Ans oauthError(int status, String error, String message) {
    Ans a = error(status, message);
    ((JsonObject) a.json).addProperty("error", error);
    return a;
  }

  private Ans carrierSubscribe(Req r) {
    String auth = r.ex.getRequestHeaders().getFirst("Authorization");
    if (auth == null || !auth.startsWith("Bearer ") || !tokens.contains(auth.substring(7))) return error(401, "Token inválido");
    JsonObject body;
    try {
      body = gson.fromJson(r.body, JsonObject.class);
    } catch (RuntimeException e) {
      body = null;
    }
    if (body == null || !body.has("appId") || body.get("appId").getAsString().isEmpty()) return error(400, "appId ausente");
    if (!chargesApproved) return error(402, "Cobrança não autorizada");
    JsonObject o = new JsonObject();
    o.addProperty("transactionId", Long.toHexString(random.nextLong() & Long.MAX_VALUE));
    return ok(o);
  }
}

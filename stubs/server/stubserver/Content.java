/*
 * Content part of the stand-in API server (StubServer): answers the app's content API
 * (library/api Article-, Theme-, Author-, Search-, Faq-, ServiceDescription- and VersionService,
 * fashion/api/CouponApi) from the seed data (seed.json) and the session's favourites. Lists page
 * for real: PAGE_SIZE items, page 1-based, nextPage null on the last page.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.function.Predicate;

import stubserver.StubServer.Ans;
import stubserver.StubServer.Req;
import stubserver.StubServer.Session;

/**
 * Answers each request by testing its method and path against patterns in a fixed order and
 * returning the first match's answer, or 404 when none matches. The constructor indexes the seed's
 * articles, themes and authors by id in seed order. Every handler reads those maps and the
 * request's session, whose article, theme and author id sets are the only state the handlers
 * change. Articles go out through simple (list form) or full (detail form), which add the
 * session's favourite flags and image URLs built from the request's base. List answers pass
 * through page and listResult, which slice the items and set nextPage.
 */
class Content {
  /**
   * Items per page for page; the coupon answer's totalPages divides by it too.
   */
  static final int PAGE_SIZE = 3;
  /**
   * Any userVersion other than this exact string, including a missing one, is told an update is
   * available.
   */
  private static final String LATEST_VERSION = "1.6.9";
  final JsonObject seed;
  /**
   * Linked maps keep seed order, so every list and search result comes out in the order the seed
   * gives.
   */
  private final Map<Long, JsonObject> articles = new LinkedHashMap<>(), themes = new LinkedHashMap<>(), authors = new LinkedHashMap<>();

  Content(JsonObject seed) {
    this.seed = seed;
    index(articles, "articles");
    index(themes, "themes");
    index(authors, "authors");
  }

  private void index(Map<Long, JsonObject> map, String key) {
    // Every seed entry needs a numeric "id"; an id repeated in the seed keeps only the later
    // entry.
    for (JsonElement e : seed.getAsJsonArray(key)) map.put(e.getAsJsonObject().get("id").getAsLong(), e.getAsJsonObject());
  }

  Ans answer(Req r) {
    final Session s = r.session;
    if (r.is("GET /api/articles/(featured|all|recommended|favorites)")) {
      final String which = r.g(1);
      // "featured" and "recommended" read the article's own boolean field of that name;
      // "favorites" reads the session's article ids instead.
      Predicate<JsonObject> filter = which.equals("all") ? a -> true
          : which.equals("favorites") ? a -> s.articles.contains(id(a)) : a -> a.get(which).getAsBoolean();
      return page(r, articles(r, filter), null);
    }
    if (r.is("GET /api/articles/(theme|author)/(\\d{1,18})")) {
      final long id = Long.parseLong(r.g(2));
      // An unknown theme or author id gives 404 rather than an empty list.
      if (!(r.g(1).equals("theme") ? themes : authors).containsKey(id)) return StubServer.error(404, "Não encontrado");
      // Builds "themeId" or "authorId", the article field compared with the id.
      final String key = r.g(1) + "Id";
      return page(r, articles(r, a -> a.get(key).getAsLong() == id), null);
    }
    if (r.is("GET /api/articles/detail/([^/]+)")) {
      String ref = r.g(1);
      // A numeric ref is tried as an id first; a ref that is not numeric, or whose number is no
      // known id, falls through to the code search below.
      JsonObject found = ref.matches("\\d{1,18}") ? articles.get(Long.parseLong(ref)) : null;
      // The found == null guard keeps the first article whose code matches.
      for (JsonObject a : articles.values()) if (found == null && ref.equals(a.get("code").getAsString())) found = a;
      return found == null ? StubServer.error(404, "Artigo não encontrado") : StubServer.ok(full(r, found));
    }
    if (r.is("POST /api/(articles|themes|authors)/favorites/(\\d{1,18})/(add|remove)")) {
      long id = Long.parseLong(r.g(2));
      Map<Long, JsonObject> all = r.g(1).equals("articles") ? articles : r.g(1).equals("themes") ? themes : authors;
      Set<Long> favourites = r.g(1).equals("articles") ? s.articles : r.g(1).equals("themes") ? s.themes : s.authors;
      // Checked before any change, so an unknown id leaves the session's favourites as they were.
      if (!all.containsKey(id)) return StubServer.error(404, "Não encontrado");
      // Set operations make a repeated add or remove a no-op that still reports success.
      if (r.g(3).equals("add")) favourites.add(id);
      else favourites.remove(id);
      return result();
    }
    if (r.is("POST /api/themes/favorites/set")) {
      List<Long> ids = new ArrayList<>();
      // Every value is validated before the clear, so one bad id rejects the whole request and
      // keeps the old favourites.
      for (String v : r.all("themes")) {
        if (!v.matches("\\d+") || !themes.containsKey(Long.parseLong(v))) return StubServer.error(404, "Tema não encontrado: " + v);
        ids.add(Long.parseLong(v));
      }
      s.themes.clear();
      s.themes.addAll(ids);
      return result();
    }
    if (r.is("GET /api/(themes|authors)/(list|favorites/get)")) {
      boolean themeList = r.g(1).equals("themes");
      Set<Long> favourites = themeList ? s.themes : s.authors;
      List<JsonElement> list = new ArrayList<>();
      for (JsonObject o : (themeList ? themes : authors).values())
        if (r.g(2).equals("list") || favourites.contains(id(o))) list.add(named(o, favourites));
      // The whole list goes out as one page: with size equal to the count, from + size is never
      // below the count, so nextPage is null.
      return listResult(list, 1, list.size(), null);
    }
    if (r.is("GET /api/(themes|authors)/(\\d{1,18})")) {
      boolean theme = r.g(1).equals("themes");
      JsonObject o = (theme ? themes : authors).get(Long.parseLong(r.g(2)));
      return o == null ? StubServer.error(404, "Não encontrado") : StubServer.ok(named(o, theme ? s.themes : s.authors));
    }
    if (r.is("POST /api/search")) {
      // With no q the empty string matches every article, so only the tag filters.
      final String q = r.p("q") == null ? "" : r.p("q").toLowerCase(Locale.ROOT);
      final String tag = r.p("tag");
      // A missing or empty tag skips tag filtering; a given tag must equal one of the article's
      // tags, ignoring case.
      List<JsonElement> found = articles(r, o -> (tag == null || tag.isEmpty() || hasTag(o, tag)) && text(o).contains(q));
      Ans a = page(r, found, null);
      // total counts all matches, not just this page, and is added only to a successful page.
      if (a.status == 200) ((JsonObject) a.json).addProperty("total", found.size());
      return a;
    }
    if (r.is("GET /api/faq")) return StubServer.ok(seed.get("faq"));
    if (r.is("GET /api/servicedescription")) return StubServer.ok(seed.get("services"));
    if (r.is("GET /api/version")) {
      JsonObject o = new JsonObject();
      o.addProperty("version", LATEST_VERSION);
      o.addProperty("updateAvailable", !LATEST_VERSION.equals(r.p("userVersion")));
      return StubServer.ok(o);
    }
    if (r.is("GET /api/discount_coupon")) return coupons(r);
    return StubServer.error(404, "Não encontrado");
  }

  private static long id(JsonObject o) {
    return o.get("id").getAsLong();
  }

  private static boolean hasTag(JsonObject a, String tag) {
    for (JsonElement t : a.getAsJsonArray("tags")) if (t.getAsString().equalsIgnoreCase(tag)) return true;
    return false;
  }

  /** Title, body and tags in lower case, where search looks for q. */
  private static String text(JsonObject a) {
    StringBuilder b = new StringBuilder(a.get("title").getAsString()).append('\n').append(a.get("body").getAsString());
    for (JsonElement t : a.getAsJsonArray("tags")) b.append('\n').append(t.getAsString());
    return b.toString().toLowerCase(Locale.ROOT);
  }

  private static Ans result() {
    JsonObject o = new JsonObject();
    o.addProperty("success", true);
    return StubServer.ok(o);
  }

  private List<JsonElement> articles(Req r, Predicate<JsonObject> filter) {
    List<JsonElement> list = new ArrayList<>();
    for (JsonObject a : articles.values()) if (filter.test(a)) list.add(simple(r, a));
    return list;
  }

  /** One page of items, or 400 for a page that is not a number from 1 up. */
  private static Ans page(Req r, List<JsonElement> items, String listKey) {
    String p = r.p("page");
    // Up to six digits keeps parseInt from overflowing; "0" and anything not purely digits give
    // 400, while a missing page means page 1.
    if (p != null && (!p.matches("\\d{1,6}") || Integer.parseInt(p) < 1)) return StubServer.error(400, "Página inválida");
    return listResult(items, p == null ? 1 : Integer.parseInt(p), PAGE_SIZE, listKey);
  }

  private static Ans listResult(List<JsonElement> items, int page, int size, String listKey) {
    JsonArray list = new JsonArray();
    // With 7 items and size 3, page 2 gives from 3, items 3 to 5, and nextPage 3; page 3 gives
    // item 6 only and nextPage null; page 4 gives an empty list.
    int from = (page - 1) * size;
    for (int i = from; i < Math.min(items.size(), from + size); i++) list.add(items.get(i));
    JsonObject o = new JsonObject();
    o.add(listKey == null ? "list" : listKey, list);
    o.add("nextPage", from + size < items.size() ? new JsonPrimitive(page + 1) : JsonNull.INSTANCE);
    return StubServer.ok(o);
  }

  private Ans coupons(Req r) {
    String carrier = r.p("carrierId");
    List<JsonElement> items = new ArrayList<>();
    for (JsonElement e : seed.getAsJsonArray("coupons")) {
      // Works on a copy so removing carrierId and rewriting URLs leaves the seed untouched.
      JsonObject c = e.getAsJsonObject().deepCopy();
      // Coupons are kept only for an exact carrierId match, so a request without carrierId gets
      // none.
      if (!c.remove("carrierId").getAsString().equals(carrier)) continue;
      for (String k : new String[] { "link", "logoUrl" }) if (c.has(k)) c.addProperty(k, r.abs(c.get(k).getAsString()));
      items.add(c);
    }
    Ans a = page(r, items, "coupons");
    if (a.status != 200) return a;
    JsonObject o = (JsonObject) a.json;
    o.remove("nextPage");
    // Rounds up, with at least one page: 7 coupons give (7 + 2) / 3 = 3, and none gives 1.
    o.addProperty("totalPages", Math.max(1, (items.size() + PAGE_SIZE - 1) / PAGE_SIZE));
    return a;
  }

  /** A theme or author as the app reads it, with the session's favourite flag. */
  private static JsonObject named(JsonObject o, Set<Long> favourites) {
    // A copy, so the flag never lands in the indexed seed object.
    JsonObject n = o.deepCopy();
    n.addProperty("favorited", favourites.contains(id(o)));
    return n;
  }

  private static JsonObject densities(Req r, String name) {
    JsonObject o = new JsonObject();
    for (int i = 1; i <= 3; i++) o.addProperty("@" + i + "x", r.base + "/img/" + name + "@" + i + "x.png");
    return o;
  }

  private static JsonObject images(Req r, long id, String... kinds) {
    JsonObject images = new JsonObject();
    for (String kind : kinds) {
      JsonObject image = new JsonObject();
      // Image names are "a" + article id + "-" + kind, each with an empty caption.
      image.add("image", densities(r, "a" + id + "-" + kind));
      image.addProperty("caption", "");
      images.add(kind, image);
    }
    return images;
  }

  /** The list form of an article (SimpleArticle): theme is the theme's name here. */
  private JsonObject simple(Req r, JsonObject a) {
    // Expects every article's themeId and authorId to exist in the seed maps.
    JsonObject o = new JsonObject(), theme = themes.get(a.get("themeId").getAsLong());
    o.addProperty("id", id(a));
    o.addProperty("title", a.get("title").getAsString());
    o.addProperty("theme", theme.get("name").getAsString());
    o.addProperty("themeName", theme.get("name").getAsString());
    o.addProperty("themeId", id(theme));
    o.addProperty("favorited", r.session.articles.contains(id(a)));
    o.add("author", named(authors.get(a.get("authorId").getAsLong()), r.session.authors));
    o.add("images", images(r, id(a), "card"));
    return o;
  }

  /** The detail form of an article (FullArticle): theme is an object, with the images the seed lists, related, tags, gallery and video. */
  private JsonObject full(Req r, JsonObject a) {
    JsonObject o = simple(r, a);
    // Overwrites the list form's theme name with the theme object, favourite flag included.
    o.add("theme", named(themes.get(a.get("themeId").getAsLong()), r.session.themes));
    List<String> kinds = new ArrayList<>();
    for (JsonElement kind : a.getAsJsonArray("images")) kinds.add(kind.getAsString());
    o.add("images", images(r, id(a), kinds.toArray(new String[0])));
    for (String k : new String[] { "code", "shortTitle", "linhaFina", "body", "tags" }) o.add(k, a.get(k));
    if (a.has("eCommerceUrl")) o.addProperty("eCommerceUrl", r.abs(a.get("eCommerceUrl").getAsString()));
    JsonArray related = new JsonArray();
    // Related articles go out in list form and must be ids present in the seed.
    for (JsonElement id : a.getAsJsonArray("related")) related.add(simple(r, articles.get(id.getAsLong())));
    o.add("related", related);
    o.addProperty("hasVideo", a.has("video"));
    if (a.has("video")) {
      JsonObject video = new JsonObject();
      for (Map.Entry<String, JsonElement> e : a.getAsJsonObject("video").entrySet()) video.addProperty(e.getKey(), r.abs(e.getValue().getAsString()));
      o.add("video", video);
    }
    if (a.has("gallery")) {
      o.add("galleryType", a.get("galleryType"));
      JsonArray gallery = new JsonArray();
      int i = 0;
      for (JsonElement e : a.getAsJsonArray("gallery")) {
        JsonObject g = e.getAsJsonObject(), image = new JsonObject();
        // Gallery images are numbered from 1, so article 4's second image is "g4-2" and its
        // thumbnail "g4-2-thumb".
        String name = "g" + id(a) + "-" + ++i;
        image.add("image", densities(r, name));
        image.add("thumb", densities(r, name + "-thumb"));
        image.add("caption", g.get("caption"));
        if (g.has("eCommerceUrl")) image.addProperty("eCommerceUrl", r.abs(g.get("eCommerceUrl").getAsString()));
        gallery.add(image);
      }
      o.add("galleryImages", gallery);
    }
    return o;
  }
}

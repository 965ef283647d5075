/*
 * Exchanges an authorization code for a token at an OAuth token endpoint on a background thread,
 * then posts the outcome on the default EventBus. doInBackground passes its three strings to
 * requestToken, which sends a form-encoded POST and parses a 200 response into a
 * SubscriptionTokenResponse. Any exception becomes a SubscriptionErrorResponse, so subscribers
 * receive one of those two types.
 */
package br.com.brisarix.fashion.api.subscription;

import android.content.Context;
import android.os.AsyncTask;

import br.com.brisarix.fashion.model.SubscriptionErrorResponse;
import br.com.brisarix.fashion.model.SubscriptionTokenResponse;
import br.com.brisarix.oi.fashion.R;

import de.greenrobot.event.EventBus;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.lang.reflect.Type;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Date;

import org.json.JSONObject;

public class SubscriptionTokenTask extends AsyncTask<Object, Void, Object> {
  private final Context context;
  private String tokenUrl = System.getProperty("carrier.token.url", "https://auth.carrier.example/ms_oauth/oauth2/endpoints/oauthservice/tokens");
  private Gson gson = null;

  public SubscriptionTokenTask(Context context) {
    this.context = context;

    // custom date deserializer
    final GsonBuilder builder = new GsonBuilder();
    // Same epoch-milliseconds Date parsing as SubscriptionClient, so dates in a token response are
    // read the same way.
    builder.registerTypeAdapter(Date.class, new JsonDeserializer() {

      @Override public Date deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context)
          throws JsonParseException {
        return new Date(json.getAsJsonPrimitive().getAsLong());
      }
    });
    gson = builder.create();
  }

  @Override protected Object doInBackground(Object... params) {
    try {
      // params must itself be a String[], e.g. execute(new String[] { redirectUri, grantType, code
      // }); passing the strings one by one builds an Object[], whose cast fails and turns into an
      // error response.
      return requestToken((String[]) params);
    } catch (Exception e) {
      SubscriptionErrorResponse error = new SubscriptionErrorResponse();
      error.setMessage(e.getMessage());
      // Any failure is reported as a SubscriptionErrorResponse carrying the exception message,
      // posted by onPostExecute like a token.
      return error;
    }
  }

  @Override protected void onPostExecute(Object result) {
    try {
      // onPostExecute runs on the main thread, so the result is posted from there.
      EventBus.getDefault().post(result);
    } catch (Exception e) {
      SubscriptionErrorResponse error = new SubscriptionErrorResponse();
      error.setMessage(e.getMessage());
      EventBus.getDefault().post(error);
    }
  }

  public SubscriptionTokenResponse requestToken(String[] params) throws Exception {
    InputStream input = null;
    OutputStream output = null;
    HttpURLConnection connection = null;
    try {
      URL url = new URL(tokenUrl);
      connection = (HttpURLConnection) url.openConnection();
      connection.setRequestMethod("POST");
      connection.setDoOutput(true);
      connection.setDoInput(true);
      connection.setUseCaches(false);
      connection.setAllowUserInteraction(false);
      connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");

      connection.setRequestProperty("Authorization", context.getString(R.string.tim_token_authorization));
      connection.setRequestProperty("Accept", "*/*");

      output = connection.getOutputStream();

      Writer writer = new OutputStreamWriter(output, "UTF-8");
      // Order matters: params[0] is redirect_uri, params[1] grant_type and params[2] code; fewer
      // than three entries throws and becomes an error response.
      String[] keysValues = { "redirect_uri", "grant_type", "code" };

      int i = 0;
      for (String key : keysValues) {
        writer.write(key);
        writer.write("=");
        writer.write(URLEncoder.encode(params[i++], "UTF-8"));
        writer.write("&");
      }

      writer.close();
      output.close();

      int responseCode = connection.getResponseCode();
      // Only exactly 200 is accepted; any other status, even another 2xx, throws with the server's
      // status message as the error text.
      if ( responseCode == 200 ) {
        input = connection.getInputStream();
      } else {
        throw new IOException(connection.getResponseMessage());
      }

      BufferedReader responseBuffer = new BufferedReader(new InputStreamReader(input));
      String line;
      StringBuilder response = new StringBuilder();

      while ((line = responseBuffer.readLine()) != null) {
        response.append(line);
      }

      responseBuffer.close();
      connection.disconnect();

      // Parsing into JSONObject first rejects a body that is not a JSON object before Gson maps
      // the text onto SubscriptionTokenResponse.
      JSONObject jsonObj = new JSONObject(response.toString());

      return gson.fromJson(jsonObj.toString(), SubscriptionTokenResponse.class);
    } catch (Exception e) {
      throw e;
    } finally {
      // Also on a failed status or a failed read or write, so the connection is not left open.
      if (connection != null) connection.disconnect();
    }
  }
}

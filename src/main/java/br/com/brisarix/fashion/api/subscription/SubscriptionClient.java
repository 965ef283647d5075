/*
 * Holds one lazily created Retrofit setup for the carrier subscription service, plus the
 * SubscriptionRequester that listens for subscription requests on the default EventBus. Building
 * the instance creates the HTTP client, Retrofit and requester in one step, so a request event
 * only has a subscriber once getInstance has run. The requester later comes back here for the
 * Retrofit instance to convert error bodies.
 */
package br.com.brisarix.fashion.api.subscription;

import br.com.brisarix.library.api.EmptyBodyConverterFactory;

import de.greenrobot.event.EventBus;

import com.google.gson.GsonBuilder;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

import java.lang.reflect.Type;
import java.util.Date;
import java.util.concurrent.TimeUnit;

public class SubscriptionClient {
  private static SubscriptionClient instance = null;
  private OkHttpClient httpClient;
  private Retrofit retrofit;
  private SubscriptionRequester requester;

  private SubscriptionClient() {
    init();
  }

  public static SubscriptionClient getInstance() {
    if ( instance == null ) {
      instance = new SubscriptionClient();
    }
    return instance;
  }

  public Retrofit getRetrofit() {
    return retrofit;
  }

  private void init() {
    httpClient = createHttpClient();

    // Retrofit asks converter factories in the order they were added, so EmptyBodyConverterFactory
    // gets the first chance at each body and Gson handles what it declines; the base URL can be
    // overridden with the carrier.api.url system property.
    retrofit = new Retrofit.Builder().client(httpClient)
        .baseUrl(System.getProperty("carrier.api.url", "https://api2.carrier.example"))
        .addConverterFactory(new EmptyBodyConverterFactory())
        .addConverterFactory(createGsonConverter())
        .build();

    final SubscriptionApi subscriptionService = retrofit.create(SubscriptionApi.class);

    requester = new SubscriptionRequester(subscriptionService, EventBus.getDefault());
  }

  private OkHttpClient createHttpClient() {
    HttpLoggingInterceptor logging = new HttpLoggingInterceptor();
    // headers carry the Authorization token, so they are kept out of the log
    logging.setLevel(HttpLoggingInterceptor.Level.BASIC);

    return new OkHttpClient.Builder().connectTimeout(60, TimeUnit.SECONDS)
        .readTimeout(60, TimeUnit.SECONDS)
        .addInterceptor(logging)
        .build();
  }

  private GsonConverterFactory createGsonConverter() {
    final GsonBuilder builder = new GsonBuilder();
    builder.registerTypeAdapter(Date.class, new JsonDeserializer() {

      @Override public Date deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context)
          throws JsonParseException {
        // Reads the JSON value as epoch milliseconds, so 1500000000000 becomes that instant; an
        // object, array or non-numeric string makes Gson throw and the whole parse fail.
        return new Date(json.getAsJsonPrimitive().getAsLong());
      }
    });
    return GsonConverterFactory.create(builder.create());
  }
}

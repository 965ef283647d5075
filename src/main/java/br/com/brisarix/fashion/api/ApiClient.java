/*
 * Builds the HTTP stack for the main API component: an OkHttp client with persistent cookies,
 * 60-second timeouts, no response cache and an interceptor that tags each request.
 * initRepositories extends the base setup by creating the coupon controller eagerly; otherwise
 * getCouponService creates it on first use from the inherited Retrofit and the default EventBus.
 */
package br.com.brisarix.fashion.api;

import android.content.Context;
import android.os.Build;

import br.com.brisarix.fashion.api.coupon.CouponController;
import br.com.brisarix.library.api.ApiComponent;

import com.franmontiel.persistentcookiejar.PersistentCookieJar;
import com.franmontiel.persistentcookiejar.cache.SetCookieCache;
import com.franmontiel.persistentcookiejar.persistence.SharedPrefsCookiePersistor;

import de.greenrobot.event.EventBus;

import java.util.concurrent.TimeUnit;

import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.internal.Version;
import okhttp3.logging.HttpLoggingInterceptor;

public class ApiClient extends ApiComponent {
  protected CouponController couponService;

  public ApiClient(Context context, String base) {
    super(context, base);
  }

  @Override public void initRepositories() {
    super.initRepositories();
    getCouponService();
  }

  /**
   * Needs the inherited retrofit field to be built before the first call; later calls return the
   * same controller.
   */
  public CouponController getCouponService() {
    if ( couponService == null ) {
      couponService = new CouponController(retrofit.create(CouponApi.class), EventBus.getDefault());
    }
    return couponService;
  }

  @Override protected OkHttpClient buildHttpClient(Context context) {
    // The cookie jar keeps cookies in SharedPreferences, so a session cookie survives app
    // restarts.
    PersistentCookieJar jar = new PersistentCookieJar(new SetCookieCache(), new SharedPrefsCookiePersistor(context));

    HttpLoggingInterceptor logging = new HttpLoggingInterceptor();
    logging.setLevel(HttpLoggingInterceptor.Level.NONE);
    final String userAgent = buildUserAgent();
    // The tagging interceptor is added before the logger, so logging sees the request with
    // platform and User-Agent applied; cache(null) leaves responses uncached.
    return new OkHttpClient.Builder().connectTimeout(60, TimeUnit.SECONDS)
        .readTimeout(60, TimeUnit.SECONDS)
        .writeTimeout(60, TimeUnit.SECONDS)
        .retryOnConnectionFailure(true)
        .cookieJar(jar)
        .addInterceptor(chain -> {
          // tag every request with the platform and a descriptive User-Agent
          final Request original = chain.request();

          // addQueryParameter appends rather than replaces:
          // /api/discount_coupon?carrierId=3&page=1 becomes ...&page=1&platform=Android.
          final HttpUrl url = original.url().newBuilder().addQueryParameter("platform", "Android").build();

          // header() replaces any User-Agent already set on the request.
          final Request request = original.newBuilder().url(url).header("User-Agent", userAgent).build();
          return chain.proceed(request);
        })
        .addInterceptor(logging)
        .cache(null)
        .build();
  }

  /**
   * With SDK 28, manufacturer XYZ and model M1 this gives ACME/1.6.9 (com.example.fashion; build:
   * 190; Android: 28), then OkHttp's own agent string, then (Manufacturer: XYZ; Model: M1).
   */
  private String buildUserAgent() {
    final StringBuilder builder = new StringBuilder();

    final String appName = "acme".toUpperCase();
    final String appVersion = "1.6.9";
    final String applicationId = "com.example.fashion";
    final String build = String.valueOf(190);

    final String androidVersion = String.valueOf(Build.VERSION.SDK_INT);
    final String okHttpVersion = Version.userAgent();
    final String deviceManufacturer = Build.MANUFACTURER;
    final String deviceModel = Build.MODEL;

    builder.append(appName);
    builder.append("/");
    builder.append(appVersion);
    builder.append(" (");
    builder.append(applicationId);
    builder.append("; build: ");
    builder.append(build);
    builder.append("; Android: ");
    builder.append(androidVersion);
    builder.append(") ");
    builder.append(okHttpVersion);
    builder.append(" (");

    // A manufacturer reported as unknown, in any letter case and ignoring surrounding spaces, is
    // dropped, leaving just (Model: M1).
    if ( !deviceManufacturer.trim().equalsIgnoreCase("unknown") ) {
      builder.append("Manufacturer: ");
      builder.append(deviceManufacturer);
      builder.append("; ");
    }

    builder.append("Model: ");
    builder.append(deviceModel);
    builder.append(")");

    return builder.toString();
  }
}

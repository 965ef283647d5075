/*
 * Sets up crash reporting, fonts, optional Facebook events, analytics, logging and the
 * subscription client at process start, then reacts to user and push-flag events on the default
 * EventBus. onEvent(UserLoaded) stores each loaded user and, while no flag has been set yet, asks
 * for push to be enabled when the user's preference is null. onEvent(FlagSet) records a session
 * reload request, posts it and applies the flag to Urban Airship push. The pendingState field
 * links the two handlers.
 */
package br.com.brisarix.fashion;

import android.content.Context;
import android.support.multidex.MultiDex;

import br.com.brisarix.fashion.analytics.AnalyticsTracker;
import br.com.brisarix.fashion.api.ApiClient;
import br.com.brisarix.fashion.api.subscription.SubscriptionClient;
import br.com.brisarix.fashion.storage.SharedPreferencesUserStorage;
import br.com.brisarix.fashion.util.CrashlyticsTree;
import br.com.brisarix.library.BaseApplication;
import br.com.brisarix.library.api.ApiComponent;
import br.com.brisarix.library.events.ApiEventHandler;
import br.com.brisarix.oi.fashion.R;

import com.crashlytics.android.Crashlytics;
import com.crashlytics.android.core.CrashlyticsCore;
import com.facebook.FacebookSdk;
import com.facebook.appevents.AppEventsLogger;
import com.urbanairship.UAirship;

import de.greenrobot.event.EventBus;

import io.fabric.sdk.android.Fabric;

import timber.log.Timber;

import uk.co.chrisjenx.calligraphy.CalligraphyConfig;

public class App extends BaseApplication {

  /**
   * Null until the first FlagSet event; once it is set, UserLoaded stops posting FlagRequest
   * events.
   */
  private ApiEventHandler.SessionLoadRequest pendingState;

  @Override public void onCreate() {
    super.onCreate();

    Crashlytics crashlytics = new Crashlytics.Builder().core(
        new CrashlyticsCore.Builder().disabled(false)
            .build()).build();

    Fabric.with(this, crashlytics, new Crashlytics());

    CalligraphyConfig.initDefault(new CalligraphyConfig.Builder().setDefaultFontPath(
        getString(R.string.default_font_path)).setFontAttrId(R.attr.fontPath).build());

    // Facebook SDK setup and app-event activation run only when the facebook_app_id resource is
    // non-empty.
    if ( getString(R.string.facebook_app_id).length() > 0 ) {
      FacebookSdk.sdkInitialize(getApplicationContext());
      AppEventsLogger.activateApp(this);
    }

    AnalyticsTracker.start(this);
    // Registration is what routes UserLoaded and FlagSet events to the onEvent methods below;
    // without it neither runs.
    EventBus.getDefault().register(this);
    Timber.plant(new CrashlyticsTree());

    // set up the subscription web service client
    SubscriptionClient.getInstance();
  }

  @Override protected ApiComponent createApiComponent() {
    return new ApiClient(getApplicationContext(), getString(R.string.api_base_url));
  }

  @Override protected void attachBaseContext(Context base) {
    super.attachBaseContext(base);
    // Placed here because attachBaseContext runs before onCreate, so classes in secondary dex
    // files can load during startup.
    MultiDex.install(this);
  }

  public void onEvent(ApiEventHandler.UserLoaded event) {

    if ( pendingState == null ) {
      // Only a non-null user whose isPushEnabled is null, rather than true or false, triggers the
      // FlagRequest(true).
      if ( event.user != null && event.user.isPushEnabled() == null ) {
        EventBus.getDefault().post(new ApiEventHandler.FlagRequest(true));
      }
    }

    final SharedPreferencesUserStorage storage = new SharedPreferencesUserStorage(getApplicationContext());

    // Every loaded user is stored, so a screen that reads the storage (an article's lock, after
    // signing in) sees the latest one.
    storage.saveUser(event.user);
  }

  public void onEvent(ApiEventHandler.FlagSet event) {
    pendingState = new ApiEventHandler.SessionLoadRequest();
    EventBus.getDefault().post(pendingState);
    UAirship.shared().getPushManager().setUserNotificationsEnabled(event.flag);
  }
}

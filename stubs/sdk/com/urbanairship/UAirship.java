// Stand-in for the Urban Airship SDK's UAirship: the push service's singleton, holding the push
// manager and analytics. It takes off through the manifest's autopilot (Autopilot.automaticTakeOff)
// the first time shared() is called in a process, i.e. for each new Application (as under
// Robolectric, one per test), unless takeOff was called for that application already.
package com.urbanairship;

import android.app.ActivityThread;
import android.content.Context;

import com.urbanairship.analytics.Analytics;
import com.urbanairship.push.PushManager;

public class UAirship {

  static UAirship sharedAirship;

  private final Context application;
  private final AirshipConfigOptions options;
  private final PushManager pushManager;
  private final Analytics analytics = new Analytics();

  private UAirship(Context application, AirshipConfigOptions options) {
    this.application = application;
    this.options = options;
    this.pushManager = new PushManager(application);
  }

  public static void takeOff(Context context, AirshipConfigOptions options) {
    sharedAirship = new UAirship(context.getApplicationContext(), options);
  }

  public static UAirship shared() {
    Context application = ActivityThread.currentApplication();
    if (application != null && (sharedAirship == null || sharedAirship.application != application)) {
      Autopilot.automaticTakeOff(application);
    }
    if (sharedAirship == null) {
      throw new IllegalStateException("takeOff must be called before shared()");
    }
    return sharedAirship;
  }

  public AirshipConfigOptions getAirshipConfigOptions() {
    return options;
  }

  public PushManager getPushManager() {
    return pushManager;
  }

  public Analytics getAnalytics() {
    return analytics;
  }
}

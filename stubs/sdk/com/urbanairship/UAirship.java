// Stand-in for the Urban Airship SDK's UAirship: the push service's singleton, made by takeOff
// (which Autopilot.automaticTakeOff calls at start) and holding the push manager and analytics.
package com.urbanairship;

import android.content.Context;

import com.urbanairship.analytics.Analytics;
import com.urbanairship.push.PushManager;

public class UAirship {

  private static UAirship sharedAirship;

  private final AirshipConfigOptions options;
  private final PushManager pushManager;
  private final Analytics analytics = new Analytics();

  private UAirship(Context context, AirshipConfigOptions options) {
    this.options = options;
    this.pushManager = new PushManager(context);
  }

  /** Each takeOff makes a new airship (a fresh process takes off once). */
  public static void takeOff(Context context, AirshipConfigOptions options) {
    sharedAirship = new UAirship(context.getApplicationContext(), options);
  }

  public static UAirship shared() {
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

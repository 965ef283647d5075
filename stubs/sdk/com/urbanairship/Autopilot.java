// Stand-in for the Urban Airship SDK's Autopilot: the app names its subclass in the manifest
// meta-data "com.urbanairship.autopilot"; automaticTakeOff (run by UAirship.shared() when the
// application has not taken off yet) makes it, takes off with its config, calls its ready callback
// and then creates the push channel.
package com.urbanairship;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

public class Autopilot {

  public static final String AUTOPILOT_MANIFEST_KEY = "com.urbanairship.autopilot";

  public static void automaticTakeOff(Context context) {
    Bundle metaData;
    try {
      ApplicationInfo info = context.getPackageManager()
          .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
      metaData = info.metaData;
    } catch (PackageManager.NameNotFoundException e) {
      throw new IllegalStateException(e);
    }
    String className = metaData == null ? null : metaData.getString(AUTOPILOT_MANIFEST_KEY);
    if (className == null) {
      return;
    }
    Autopilot autopilot;
    try {
      autopilot = (Autopilot) Class.forName(className).newInstance();
    } catch (ReflectiveOperationException e) {
      throw new IllegalStateException("Cannot make autopilot " + className, e);
    }
    UAirship.takeOff(context, autopilot.createAirshipConfigOptions(context));
    UAirship airship = UAirship.sharedAirship;
    autopilot.onAirshipReady(airship);
    airship.getPushManager().createChannel();
  }

  public AirshipConfigOptions createAirshipConfigOptions(Context context) {
    return null;
  }

  public void onAirshipReady(UAirship airship) {
  }
}

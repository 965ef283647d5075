// Stand-in for Crashlytics, a crash-reporting kit: the static calls go to the core of the
// Crashlytics kit Fabric was started with (dropped when there is none or it is disabled).
package com.crashlytics.android;

import com.crashlytics.android.core.CrashlyticsCore;

import io.fabric.sdk.android.Fabric;
import io.fabric.sdk.android.Kit;

public class Crashlytics extends Kit {

  public final CrashlyticsCore core;

  public Crashlytics() {
    this(new CrashlyticsCore.Builder().build());
  }

  private Crashlytics(CrashlyticsCore core) {
    this.core = core;
  }

  public static Crashlytics getInstance() {
    return Fabric.getKit(Crashlytics.class);
  }

  public static void setInt(String key, int value) {
    setString(key, Integer.toString(value));
  }

  public static void setString(String key, String value) {
    CrashlyticsCore core = enabledCore();
    if (core != null) {
      core.setString(key, value);
    }
  }

  public static void logException(Throwable throwable) {
    CrashlyticsCore core = enabledCore();
    if (core != null) {
      core.logException(throwable);
    }
  }

  private static CrashlyticsCore enabledCore() {
    Crashlytics crashlytics = getInstance();
    return crashlytics == null || crashlytics.core.isDisabled() ? null : crashlytics.core;
  }

  public static class Builder {
    private CrashlyticsCore core;

    public Builder core(CrashlyticsCore core) {
      this.core = core;
      return this;
    }

    public Crashlytics build() {
      return new Crashlytics(core != null ? core : new CrashlyticsCore.Builder().build());
    }
  }
}

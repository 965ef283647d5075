// Stand-in for Fabric, the crash-reporting SDKs' starter: keeps the kits it is started with.
package io.fabric.sdk.android;

import android.content.Context;

import java.util.Arrays;
import java.util.List;

public class Fabric {

  private static Fabric singleton;

  private final List<Kit> kits;

  private Fabric(List<Kit> kits) {
    this.kits = kits;
  }

  /** Each call starts Fabric anew with the kits given. */
  public static Fabric with(Context context, Kit... kits) {
    singleton = new Fabric(Arrays.asList(kits));
    return singleton;
  }

  /** The first kit of that class Fabric was started with, or null. */
  public static <T extends Kit> T getKit(Class<T> kitClass) {
    if (singleton != null) {
      for (Kit kit : singleton.kits) {
        if (kitClass.isInstance(kit)) {
          return kitClass.cast(kit);
        }
      }
    }
    return null;
  }
}

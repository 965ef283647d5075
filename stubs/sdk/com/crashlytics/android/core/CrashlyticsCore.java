// Stand-in for Crashlytics' core kit: keeps the keys and the non-fatal exceptions reported to it
// instead of sending them.
package com.crashlytics.android.core;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CrashlyticsCore {

  private final boolean disabled;
  private final Map<String, String> keys = new HashMap<>();
  private final List<Throwable> exceptions = new ArrayList<>();

  private CrashlyticsCore(boolean disabled) {
    this.disabled = disabled;
  }

  public boolean isDisabled() {
    return disabled;
  }

  /**
   * Keeps keys and values unchanged and unlimited; the real kit trims, truncates and caps them.
   */
  public void setString(String key, String value) {
    keys.put(key, value);
  }

  public void logException(Throwable throwable) {
    exceptions.add(throwable);
  }

  public Map<String, String> getKeys() {
    return keys;
  }

  public List<Throwable> getExceptions() {
    return exceptions;
  }

  public static class Builder {
    private boolean disabled;

    public Builder disabled(boolean disabled) {
      this.disabled = disabled;
      return this;
    }

    public CrashlyticsCore build() {
      return new CrashlyticsCore(disabled);
    }
  }
}

// Stand-in for Google Analytics' Tracker: keeps its config and every hit sent (each with the
// screen name set at the time), in order, instead of sending them.
package com.google.android.gms.analytics;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Tracker {

  private final Map<String, String> config;
  private final List<Map<String, String>> hits = new ArrayList<>();
  private String screenName;

  Tracker(Map<String, String> config) {
    this.config = config;
  }

  /** A config value (e.g. "ga_trackingId"). */
  public String get(String key) {
    return config.get(key);
  }

  /** No advertising id exists here, so there is nothing to collect. */
  public void enableAdvertisingIdCollection(boolean enabled) {
  }

  public void setScreenName(String screenName) {
    this.screenName = screenName;
  }

  public void send(Map<String, String> params) {
    Map<String, String> hit = new HashMap<>(params);
    if (screenName != null) {
      hit.put("screen", screenName);
    }
    hits.add(hit);
  }

  public List<Map<String, String>> getHits() {
    return hits;
  }
}

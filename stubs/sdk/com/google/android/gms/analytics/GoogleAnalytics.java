// Stand-in for Google Analytics' GoogleAnalytics: makes trackers from an XML config resource.
package com.google.android.gms.analytics;

import android.content.Context;
import android.content.res.XmlResourceParser;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

public class GoogleAnalytics {

  private static GoogleAnalytics instance;

  private final Context context;

  private GoogleAnalytics(Context context) {
    this.context = context;
  }

  public static GoogleAnalytics getInstance(Context context) {
    Context app = context.getApplicationContext();
    // A different application context gets a new instance here, whereas Google Analytics keeps one
    // instance per process.
    if (instance == null || instance.context != app) {
      instance = new GoogleAnalytics(app);
    }
    return instance;
  }

  /** The config resource holds <string>/<bool>/<integer> items; each name becomes a config key. */
  public Tracker newTracker(int configResId) {
    Map<String, String> config = new HashMap<>();
    XmlResourceParser parser = context.getResources().getXml(configResId);
    try {
      for (int type = parser.next(); type != XmlPullParser.END_DOCUMENT; type = parser.next()) {
        String name = type == XmlPullParser.START_TAG ? parser.getAttributeValue(null, "name") : null;
        if (name != null) {
          config.put(name, parser.nextText().trim());
        }
      }
    } catch (XmlPullParserException | IOException e) {
      throw new IllegalArgumentException("Bad tracker config", e);
    } finally {
      parser.close();
    }
    return new Tracker(config);
  }
}

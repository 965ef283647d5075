/*
 * Sends screen views, events and custom dimensions to Google Analytics through static calls, and
 * passes custom events and push tags to Urban Airship. start() clears disabled, sets active and
 * builds the one tracker from the XML config. The Analytics calls check these flags before they
 * touch the tracker. The Airship calls never check them.
 */
package br.com.brisarix.fashion.analytics;

import android.app.Application;

import br.com.brisarix.oi.fashion.R;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.urbanairship.UAirship;

import java.util.Map;
import java.util.Set;

/**
 * Static holder, so this state is shared across the process. Screens, events and dimensions are
 * sent only once start() has run.
 */
public class AnalyticsTracker {
	/**
	 * Built on the first start() only; the null check makes later start() calls reuse it.
	 */
	private static Tracker tracker;
	private static boolean active;
	// Tracking stays off until start() has been called
	private static boolean disabled = true;

	public static void activate() {
		active = true;
	}

	public static void start(Application app) {
		disabled = false;
		activate();

		// activate() has just set active, so this branch is always entered.
		if (active) {
			if (tracker == null) {
				GoogleAnalytics analytics = GoogleAnalytics.getInstance(app.getApplicationContext());
				tracker = analytics.newTracker(R.xml.global_tracker);
				tracker.enableAdvertisingIdCollection(true);
			}
		}
	}

	public static void trackScreen(String screen) {
		if (!disabled) {
			if (active) {
				tracker.setScreenName(screen);
				tracker.send(new HitBuilders.ScreenViewBuilder().build());
			}
		}
	}

	public static void trackEvent(String category, String action, String label, String value) {
		if (!disabled && active) {
			// An empty value is sent as 0. Any other value must be a decimal integer string, since
			// Long.valueOf throws NumberFormatException on null or on text it cannot parse.
			if ("".equals(value))
				value = "0";
			Map<String, String> event = new HitBuilders.EventBuilder().setCategory(category).setAction(action).setLabel(label).setValue(Long.valueOf(value)).build();
			tracker.send(event);
		}
	}

	/**
	 * Same as the four-argument form with an empty value, so the event carries 0.
	 */
	public static void trackEvent(String category, String action, String label) {
		trackEvent(category, action, label, "");
	}

	/**
	 * Sends a screen-view hit that carries only the custom dimension. It checks disabled but not
	 * active.
	 */
	public static void setDimension(int dimension, String value) {
		if (!disabled)
			tracker.send(new HitBuilders.ScreenViewBuilder().setCustomDimension(dimension, value).build());
	}

	/**
	 * Builds an Airship event that holds only its type. Unlike the tracker calls, it runs whether
	 * or not start() has run.
	 */
	public static void trackAirshipEvent(String eventType) {
		com.urbanairship.analytics.CustomEvent event = new com.urbanairship.analytics.CustomEvent.Builder(eventType).create();
		recordAirshipEvent(event);
	}

	public static void recordAirshipEvent(com.urbanairship.analytics.CustomEvent event) {
		UAirship.shared().getAnalytics().addEvent(event);
	}

	// Tagging functions
	public static void addPushTag(String tag) {
		UAirship.shared().getPushManager().editTags().addTag(tag).apply();
	}

	/**
	 * Both sets go into one tag edit and are applied together.
	 */
	public static void updatePushTags(Set<String> addTags, Set<String> removeTags) {
		UAirship.shared().getPushManager().editTags().addTags(addTags).removeTags(removeTags).apply();
	}
}

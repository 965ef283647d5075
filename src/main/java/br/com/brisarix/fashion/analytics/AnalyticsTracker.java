package br.com.brisarix.fashion.analytics;

import android.app.Application;

import br.com.brisarix.oi.fashion.R;

import com.google.android.gms.analytics.d_2;
import com.google.android.gms.analytics.e_2;
import com.google.android.gms.analytics.h_2;
import com.urbanairship.v;

import java.util.Map;
import java.util.Set;

/**
 * Static holder, so this state is shared across the process. trackScreen needs start() to have
 * run, while trackEvent checks only the active flag.
 */
public class AnalyticsTracker {
	private static h_2 tracker;
	private static boolean active;
	// Screen tracking stays off until start() has been called
	private static boolean disabled = true;

	public static void activate() {
		active = true;
	}

	public static void start(Application app) {
		disabled = false;
		activate();

		if (active) {
			// The tracker is built once. Later start() calls reuse it.
			if (tracker == null) {
				d_2 analytics = d_2.a(app.getApplicationContext());
				tracker = analytics.a(R.xml.global_tracker);
				tracker.c(true);
			}
		}
	}

	public static void trackScreen(String screen) {
		if (!disabled) {
			if (active) {
				tracker.a(screen);
				tracker.a(new e_2.d_2().a());
			}
		}
	}

	public static void trackEvent(String category, String action, String label, String value) {
		if (active) {
			// Long.valueOf throws NumberFormatException on an empty or non-numeric value, so an
			// empty value is sent as 0. Other non-digit values still throw.
			if ("".equals(value))
				value = "0";
			Map<String, String> event = new e_2.a_2().a(category).b(action).c(label).a(Long.valueOf(value)).a();
			tracker.a(event);
		}
	}

	/**
	 * Sends the event with a value of 0.
	 */
	public static void trackEvent(String category, String action, String label) {
		trackEvent(category, action, label, "");
	}

	public static void setDimension(int dimension, String value) {
		tracker.a(new e_2.d_2().a(dimension, value).a());
	}

	public static void trackAirshipEvent(String eventType) {
		com.urbanairship.a.h_2 event = new com.urbanairship.a.h_2.a_2(eventType).a();
		recordAirshipEvent(event);
	}

	public static void recordAirshipEvent(com.urbanairship.a.h_2 event) {
		v.a().v().a(event);
	}

	// Tagging functions
	public static void addPushTag(String tag) {
		v.a().p().w().addTag(tag).apply();
	}

	public static void updatePushTags(Set<String> addTags, Set<String> removeTags) {
		// Both sets are applied together in a single apply().
		v.a().p().w().addTags(addTags).removeTags(removeTags).apply();
	}
}

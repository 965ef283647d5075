/*
 * Forwards Timber log entries to Crashlytics as non-fatal reports. Verbose, debug and info entries
 * are dropped and every other priority is passed on. Before each report, priority, tag and message
 * are set as keys, so those keys describe the latest entry.
 */
package br.com.brisarix.fashion.util;

import android.util.Log;

import com.crashlytics.android.Crashlytics;

import timber.log.Timber;

public class CrashlyticsTree extends Timber.Tree {

    @Override
    protected void log(int priority, String tag, String message, Throwable t) {
        if (priority == Log.VERBOSE || priority == Log.DEBUG || priority == Log.INFO) {
            return;
        }

        // Attach log details as Crashlytics keys
        Crashlytics.setInt("priority", priority);
        Crashlytics.setString("tag", tag);
        Crashlytics.setString("message", message);

        // Log non-fatal exception
        if (t == null) {
            // Without a throwable, the message is wrapped in a new Exception so the entry is still
            // reported as non-fatal.
            Crashlytics.logException(new Exception(message));
        } else {
            Crashlytics.logException(t);
        }
    }
}

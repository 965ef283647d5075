/*
 * Checks that the analytics tracker drops events made before start and sends those made after it.
 * The tracker keeps its state in three private static fields, which the test reads and writes by
 * reflection. Each field is saved before it is overwritten and is written back after the case.
 */
package br.com.brisarix.fashion.analytics;

import android.app.Application;

import com.google.android.gms.analytics.Tracker;

import java.lang.reflect.Field;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;

/** The tracker's state is static: each case starts as a new process does, and puts the old state back. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AnalyticsTrackerTest {
  /**
   * Names of the AnalyticsTracker static fields. The index order is shared with saved and with the
   * fresh values in the test.
   */
  private static final String[] FIELDS = { "tracker", "active", "disabled" };
  private final Object[] saved = new Object[FIELDS.length];

  /**
   * A null receiver is enough for get and set because every listed field is static.
   */
  private static Field field(String name) throws Exception {
    Field field = AnalyticsTracker.class.getDeclaredField(name);
    field.setAccessible(true);
    return field;
  }

  @After public void restore() throws Exception {
    for (int i = 0; i < FIELDS.length; i++) field(FIELDS[i]).set(null, saved[i]);
  }

  @Test public void eventsBeforeStartAreDroppedAndThoseAfterItSent() throws Exception {
    // Starting state: no tracker, active false, disabled true.
    Object[] fresh = { null, false, true };
    // Each field is saved before it is overwritten, so that restore can put the old value back.
    for (int i = 0; i < FIELDS.length; i++) {
      saved[i] = field(FIELDS[i]).get(null);
      field(FIELDS[i]).set(null, fresh[i]);
    }
    AnalyticsTracker.activate();
    AnalyticsTracker.trackEvent("Cupom", "Salvar", "Copiar código");
    AnalyticsTracker.setDimension(1, "No");

    AnalyticsTracker.start(RuntimeEnvironment.getApplication());
    AnalyticsTracker.trackEvent("Cupom", "Salvar", "Copiar código");
    // A count of 1 means that only the event tracked after start produced a hit; the identical
    // event tracked before start left none.
    assertEquals(1, ((Tracker) field("tracker").get(null)).getHits().size());
  }
}

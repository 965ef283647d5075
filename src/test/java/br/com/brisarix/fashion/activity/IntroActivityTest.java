/*
 * Checks the first-run introduction: its pages turn by themselves, its button leads to
 * MainActivity and records in users_pref that the intro was seen, and a later launch goes straight
 * on. A subscriber's sign-in from the intro also reaches MainActivity in a new task. launch starts
 * the screen as the launcher would, so the second test of the first run sees the stored flag.
 */
package br.com.brisarix.fashion.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;

import br.com.brisarix.oi.fashion.R;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

public class IntroActivityTest extends ScreenTestBase {

  /** A start from the launcher, up to where a device would show the screen. */
  private static IntroActivity launch() {
    Context app = RuntimeEnvironment.getApplication();
    Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
    assertEquals(IntroActivity.class.getName(), launcher.getComponent().getClassName());
    ActivityController<IntroActivity> start = Robolectric.buildActivity(IntroActivity.class, launcher).create();
    // A screen that finishes during create has already redirected, so it is returned without going
    // through the rest of its lifecycle.
    return start.get().isFinishing() ? start.get() : start.start().postCreate(null).resume().visible().get();
  }

  @Test public void pagesAdvanceAndConhecerLeadsToMainFromThenOn() throws Exception {
    IntroActivity intro = launch();
    assertTrue(shows(intro, "Moda para você"));
    ViewPager pager = intro.findViewById(R.id.intro_pager);
    assertEquals(3, pager.getAdapter().getCount());
    // Moving the looper's clock on by four seconds lets the automatic paging advance from page 0
    // to page 1.
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
    assertEquals(1, pager.getCurrentItem());

    click(intro.findViewById(R.id.conhecer_button));
    started(intro, MainActivity.class);
    assertTrue(intro.isFinishing());
    // The flag is false only after the button; the default of true stands for a first start.
    assertFalse(intro.getSharedPreferences("users_pref", Context.MODE_PRIVATE).getBoolean("firstTime", true));

    // This time the intro finishes during create, so launch returns it without running the rest of
    // its lifecycle.
    IntroActivity again = launch();
    started(again, MainActivity.class);
    assertTrue(again.isFinishing());
  }

  @Test public void aSubscriberSignsInAndGoesToMainInANewTask() throws Exception {
    IntroActivity intro = Robolectric.setupActivity(IntroActivity.class);
    click(intro.findViewById(R.id.assinante_textview));
    Intent sign = shadowOf(intro).getNextStartedActivityForResult().intent;
    assertEquals(SignActivity.class.getName(), sign.getComponent().getClassName());
    assertTrue(sign.getBooleanExtra("sign", false));

    // A cancelled sign-in leaves the intro open; only RESULT_OK starts the main screen.
    shadowOf(intro).receiveResult(sign, Activity.RESULT_CANCELED, null);
    assertFalse(intro.isFinishing());
    shadowOf(intro).receiveResult(sign, Activity.RESULT_OK, null);
    Intent main = started(intro, MainActivity.class);
    // assertEquals checks the exact flags, so any extra flag on the intent fails the test.
    assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, main.getFlags());
  }
}

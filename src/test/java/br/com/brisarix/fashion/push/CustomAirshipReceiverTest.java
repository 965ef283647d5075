/*
 * Delivers Urban Airship pushes through the shared push manager and follows each posted
 * notification's content intent to the activity it starts. A push whose actions carry a "^d" deep
 * link opens that link. A push with no actions opens IntroActivity.
 */
package br.com.brisarix.fashion.push;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;

import br.com.brisarix.oi.fashion.R;

import com.urbanairship.UAirship;
import com.urbanairship.push.PushMessage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CustomAirshipReceiverTest {

  @Test public void pushWithDeepLinkOpensItAndOneWithoutOpensTheApp() throws Exception {
    Application app = RuntimeEnvironment.getApplication();
    assertEquals("fashionapp://app?section=coupons&content=7",
        open(app, "{\"^d\":\"fashionapp://app?section=coupons&content=7\"}").getDataString());
    assertEquals(new ComponentName(app, "br.com.brisarix.fashion.activity.IntroActivity"), open(app, "{}").getComponent());
  }

  /**
   * Builds a payload from an alert and the given actions JSON and delivers it, then checks that
   * the notification uses the push icon. It fires the content intent and idles the main looper so
   * the start goes through. The second getNextStartedActivity must be null, which proves that
   * exactly one activity was started.
   */
  private Intent open(Application app, String actions) throws Exception {
    Bundle payload = new Bundle();
    payload.putString(PushMessage.EXTRA_ALERT, "Novidade");
    payload.putString(PushMessage.EXTRA_ACTIONS, actions);
    int id = UAirship.shared().getPushManager().deliverPush(new PushMessage(payload));
    Notification notification = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(id);
    assertEquals(R.drawable.ic_push, notification.getSmallIcon().getResId());
    notification.contentIntent.send();
    shadowOf(Looper.getMainLooper()).idle();
    Intent started = shadowOf(app).getNextStartedActivity();
    assertEquals(null, shadowOf(app).getNextStartedActivity());
    return started;
  }
}

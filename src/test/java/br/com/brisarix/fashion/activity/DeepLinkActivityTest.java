/*
 * Checks where DeepLinkActivity sends each fashionapp link and where an opened push notification
 * leads. open builds the link activity from a VIEW intent, and started is used to take each
 * launched intent by activity class. tabsOf then launches MainActivity with one of those intents
 * to read which tab it selected.
 */
package br.com.brisarix.fashion.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.support.design.widget.TabLayout;

import br.com.brisarix.oi.fashion.R;

import com.urbanairship.UAirship;
import com.urbanairship.push.PushMessage;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

public class DeepLinkActivityTest extends ScreenTestBase {

  private static DeepLinkActivity open(String uri) {
    return Robolectric.buildActivity(DeepLinkActivity.class, new Intent(Intent.ACTION_VIEW, Uri.parse(uri))).setup().get();
  }

  private static TabLayout tabsOf(Intent intent) {
    // Building MainActivity with the link's intent lets the tab choice be read once setup is done.
    return Robolectric.buildActivity(MainActivity.class, intent).setup().get().findViewById(R.id.sliding_tabs);
  }

  @Test public void anArticleLinkOpensTheArticleOverTheMainScreen() throws Exception {
    DeepLinkActivity link = open("fashionapp://app?section=article&content=jeans-para-todas-as-horas");
    Intent article = started(link, DetailActivity.class); // the top of the stack comes first here
    Intent main = started(link, MainActivity.class);
    // FLAG_ACTIVITY_CLEAR_TASK clears the existing task, so the main screen starts it afresh
    // beneath the article.
    assertTrue((main.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
    DetailActivity detail = Robolectric.buildActivity(DetailActivity.class, article).setup().get();
    // The slug in the link leads to the article whose title shows once it loads.
    until(() -> shows(detail, "Jeans para todas as horas"));
  }

  @Test public void couponAndThemeLinksPickTheirTab() throws Exception {
    Intent coupon = started(open("fashionapp://app?section=coupons&content=1"), MainActivity.class);
    TabLayout tabs = tabsOf(coupon);
    // Coupons select the tab at index 1 and open a dialog showing the coupon's code.
    assertEquals(1, tabs.getSelectedTabPosition());
    until(() -> ShadowDialog.getLatestDialog() != null);
    Dialog dialog = ShadowDialog.getLatestDialog();
    assertTrue(texts(dialog.getWindow().getDecorView()).contains("AURORA15"));

    // Theme links pick the tab by content: content 1 selects index 4, content 10 selects index 3.
    assertEquals(4, tabsOf(started(open("fashionapp://app?section=theme&content=1"), MainActivity.class)).getSelectedTabPosition());
    assertEquals(3, tabsOf(started(open("fashionapp://app?section=theme&content=10"), MainActivity.class)).getSelectedTabPosition());
  }

  @Test public void aLinkWithNoSectionOpensTheMainScreen() throws Exception {
    Intent main = started(open("fashionapp://app?content=x"), MainActivity.class);
    // Even without a section, the link opens the main screen on a cleared task.
    assertTrue((main.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
  }

  @Test public void anotherHostIsACarrierCodeForSignIn() throws Exception {
    DeepLinkActivity link = open("fashionapp://abc123");
    Intent sign = started(link, SignActivity.class);
    // Sign-in is taken first, so it sits over the main screen, as the article does.
    started(link, MainActivity.class);
    assertEquals("abc123", sign.getStringExtra("code"));
    // A carrier code link asks for sign-in rather than subscription.
    assertTrue(sign.getBooleanExtra("sign", false));
  }

  @Test public void anOpenedPushGoesToItsLinkOrToTheLauncher() throws Exception {
    Application app = RuntimeEnvironment.getApplication();
    // The ^d action carries the link the push should open.
    Intent link = openPush(app, "{\"^d\":\"fashionapp://app?section=coupons&content=1\"}");
    // The link intent is checked by what the package manager resolves it to, while the push with
    // no actions names IntroActivity directly.
    assertEquals(DeepLinkActivity.class.getName(), app.getPackageManager().resolveActivity(link, 0).activityInfo.name);
    assertEquals(IntroActivity.class.getName(), openPush(app, "{}").getComponent().getClassName());
  }

  private static Intent openPush(Application app, String actions) throws Exception {
    Bundle payload = new Bundle();
    payload.putString(PushMessage.EXTRA_ALERT, "Novidade");
    payload.putString(PushMessage.EXTRA_ACTIONS, actions);
    // Delivering through the push manager posts the notification and returns the id used to find
    // it.
    int id = UAirship.shared().getPushManager().deliverPush(new PushMessage(payload));
    NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
    // Sending the content intent does what tapping the notification would, and idling then runs
    // the activity start it caused.
    shadowOf(notifications).getNotification(id).contentIntent.send();
    shadowOf(Looper.getMainLooper()).idle();
    return shadowOf(app).getNextStartedActivity();
  }
}

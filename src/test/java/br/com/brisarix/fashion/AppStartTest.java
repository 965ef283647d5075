/*
 * Checks start-up under Robolectric, with a StubServer on port 8089 started before and stopped
 * after each test. It verifies the app class, Crashlytics, a CrashlyticsTree as Timber's first
 * tree and the push notification factory. The test then registers itself on the EventBus so that
 * onEvent records the push flag of each loaded user. It posts a session load and pumps the main
 * looper until a true flag arrives or time runs out.
 */
package br.com.brisarix.fashion;

import android.os.Looper;

import br.com.brisarix.fashion.push.CustomNotificationBuilder;
import br.com.brisarix.fashion.storage.SharedPreferencesUserStorage;
import br.com.brisarix.fashion.util.CrashlyticsTree;
import br.com.brisarix.library.events.ApiEventHandler;

import com.crashlytics.android.Crashlytics;
import com.urbanairship.UAirship;
import com.urbanairship.push.PushManager;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubserver.StubServer;
import timber.log.Timber;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

  private StubServer server;
  private final List<Boolean> loadedPushFlags = new ArrayList<>();

  @Before public void startServer() throws Exception {
    server = StubServer.start(8089); // R.string.api_base_url is http://localhost:8089/
  }

  @After public void stopServer() {
    // Unregistering keeps the default bus from holding this instance once the test ends.
    EventBus.getDefault().unregister(this);
    server.stop();
  }

  public void onEvent(ApiEventHandler.UserLoaded event) {
    // The flag is a Boolean and may be null, which the list keeps.
    loadedPushFlags.add(event.user.isPushEnabled());
  }

  @Test public void startUpTakesOffAndTurnsPushOnForAFirstUser() throws Exception {
    assertTrue(RuntimeEnvironment.getApplication() instanceof App);
    assertNotNull(Crashlytics.getInstance());
    assertTrue(Timber.forest().get(0) instanceof CrashlyticsTree);
    PushManager push = UAirship.shared().getPushManager();
    assertTrue(push.getNotificationFactory() instanceof CustomNotificationBuilder);
    // Notifications start off, so the later check proves the app turned them on.
    push.setUserNotificationsEnabled(false);

    // The first user has no push flag: App asks for it, and FlagSet loads the user again.
    EventBus.getDefault().register(this);
    EventBus.getDefault().post(new ApiEventHandler.SessionLoadRequest());
    long end = System.currentTimeMillis() + 10000;
    // Gives up after 10 s, and each pass runs the main looper's queued work, then sleeps 20 ms. If
    // no user loaded at all, get(0) below throws instead of asserting.
    while (!loadedPushFlags.contains(Boolean.TRUE) && System.currentTimeMillis() < end) {
      shadowOf(Looper.getMainLooper()).idle();
      Thread.sleep(20);
    }

    // The first event must be the one without a flag, ahead of the true one.
    assertNull(loadedPushFlags.get(0));
    assertTrue(loadedPushFlags.contains(Boolean.TRUE));
    assertTrue(push.getUserNotificationsEnabled());
    assertTrue(new SharedPreferencesUserStorage(RuntimeEnvironment.getApplication()).getUser().isPushEnabled());
  }
}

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

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import timber.log.Timber;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

  private final MockWebServer server = new MockWebServer();
  private final List<String> paths = new ArrayList<>();
  private volatile boolean pushEnabled;

  @Before public void startServer() throws Exception {
    server.setDispatcher(new Dispatcher() {
      @Override public MockResponse dispatch(RecordedRequest request) {
        String path = request.getPath();
        synchronized (paths) {
          paths.add(request.getMethod() + " " + path);
        }
        if (path.startsWith("/api/user/config-push-notification")) {
          pushEnabled = path.contains("enabled=true");
          return new MockResponse().setResponseCode(200);
        }
        if (path.startsWith("/api/user?")) {
          return new MockResponse().setBody("{\"anonymous\":true,\"pushEnabled\":" + (pushEnabled ? "true" : "null") + "}");
        }
        return new MockResponse().setResponseCode(404);
      }
    });
    server.start(8089); // R.string.api_base_url is http://localhost:8089/
  }

  @After public void stopServer() throws Exception {
    server.shutdown();
  }

  /** The flag was set and the user was loaded again after it. */
  private boolean reloadedAfter(String flag, String get) {
    synchronized (paths) {
      return paths.contains(flag) && paths.lastIndexOf(get) > paths.indexOf(flag);
    }
  }

  @Test public void startUpTakesOffAndTurnsPushOnForAFirstUser() throws Exception {
    assertTrue(RuntimeEnvironment.getApplication() instanceof App);
    assertNotNull(Crashlytics.getInstance());
    assertTrue(Timber.forest().get(0) instanceof CrashlyticsTree);
    PushManager push = UAirship.shared().getPushManager();
    assertTrue(push.getNotificationFactory() instanceof CustomNotificationBuilder);
    push.setUserNotificationsEnabled(false);

    EventBus.getDefault().post(new ApiEventHandler.SessionLoadRequest());
    String get = "GET /api/user?platform=Android";
    String flag = "POST /api/user/config-push-notification?enabled=true&platform=Android";
    long end = System.currentTimeMillis() + 10000;
    while (!reloadedAfter(flag, get) && System.currentTimeMillis() < end) {
      shadowOf(Looper.getMainLooper()).idle();
      Thread.sleep(20);
    }
    shadowOf(Looper.getMainLooper()).idle();

    assertEquals(get, paths.get(0));
    assertTrue(reloadedAfter(flag, get));
    assertTrue(push.getUserNotificationsEnabled());
    assertNull(new SharedPreferencesUserStorage(RuntimeEnvironment.getApplication()).getUser().isPushEnabled());
  }
}

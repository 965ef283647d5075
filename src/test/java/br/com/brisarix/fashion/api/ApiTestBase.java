package br.com.brisarix.fashion.api;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import java.lang.reflect.Field;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;

import de.greenrobot.event.EventBus;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The app's ApiClient on a MockWebServer, its handlers on a fresh default EventBus (as in a new process), and every
 * event on that bus recorded.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public abstract class ApiTestBase {
  protected final MockWebServer server = new MockWebServer();
  protected ApiClient client;
  private final List<Object> events = new CopyOnWriteArrayList<>();

  @Before public void startClient() throws Exception {
    Field bus = EventBus.class.getDeclaredField("defaultInstance");
    bus.setAccessible(true);
    bus.set(null, null);
    server.start();
    client = new ApiClient(RuntimeEnvironment.getApplication(), server.url("/").toString());
    client.initRepositories();
    EventBus.getDefault().register(this);
  }

  @After public void stopServer() throws Exception {
    server.shutdown();
  }

  public void onEvent(Object event) {
    events.add(event);
  }

  protected void answer(int code, String body) {
    server.enqueue(new MockResponse().setResponseCode(code).setBody(body));
  }

  /** Posts the request event and returns the HTTP request that went out for it. */
  protected RecordedRequest send(Object request) throws InterruptedException {
    EventBus.getDefault().post(request);
    RecordedRequest sent = server.takeRequest(5, TimeUnit.SECONDS);
    if (sent == null) throw new AssertionError("no request for " + request.getClass().getSimpleName());
    return sent;
  }

  /** Answers with code and body, posts request, checks "METHOD path" of what went out and returns the event of type. */
  protected <T> T exchange(Object request, int code, String body, String sent, Class<T> type) throws Exception {
    answer(code, body);
    RecordedRequest r = send(request);
    assertEquals(sent, r.getMethod() + " " + r.getPath());
    return await(type);
  }

  /** Takes the first recorded event of type, waiting for it (main-looper tasks are run meanwhile). */
  protected <T> T await(Class<T> type) throws InterruptedException {
    long end = System.currentTimeMillis() + 5000;
    do {
      shadowOf(Looper.getMainLooper()).idle();
      for (Object event : events) {
        if (type.isInstance(event)) {
          events.remove(event);
          return type.cast(event);
        }
      }
      Thread.sleep(10);
    } while (System.currentTimeMillis() < end);
    throw new AssertionError("no " + type.getSimpleName() + " among " + events);
  }
}

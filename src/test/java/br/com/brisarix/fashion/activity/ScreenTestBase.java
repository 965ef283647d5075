package br.com.brisarix.fashion.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import br.com.brisarix.library.events.ApiEventHandler;
import br.com.brisarix.oi.fashion.R;

import de.greenrobot.event.EventBus;

import java.lang.reflect.Field;
import java.net.BindException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubserver.StubServer;

/**
 * The real App and screens against the stand-in server on the app's port. On a device Retrofit answers on the main
 * thread; on the JVM it answers on OkHttp's, so the default bus here hands events posted off the main thread to the
 * main looper, as the device does.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class ScreenTestBase {
  protected static final String MSISDN = "21987654321";
  protected StubServer server;

  static class MainThreadBus extends EventBus {
    @Override public void post(Object event) {
      if (Looper.myLooper() == Looper.getMainLooper()) super.post(event);
      else new Handler(Looper.getMainLooper()).post(() -> super.post(event));
    }
  }

  private static void setDefaultBus(EventBus bus) throws Exception {
    Field field = EventBus.class.getDeclaredField("defaultInstance");
    field.setAccessible(true);
    field.set(null, bus);
  }

  /** Runs before the App of the first test is made, which registers on the default bus. */
  @BeforeClass public static void installBus() throws Exception {
    if (Looper.getMainLooper() == null) Looper.prepareMainLooper();
    setDefaultBus(new MainThreadBus());
  }

  @AfterClass public static void dropBus() throws Exception {
    setDefaultBus(null);
  }

  /** The app's port may be held for a while by another run on this machine. */
  @Before public void startServer() throws Exception {
    for (int tries = 0; server == null; tries++) {
      try {
        server = StubServer.start(8089);
      } catch (BindException e) {
        if (tries == 120) throw e;
        Thread.sleep(500);
      }
    }
  }

  @After public void stopServer() throws Exception {
    server.stop();
    setDefaultBus(new MainThreadBus());
  }

  protected static ApiEventHandler.UserLoaded loaded() {
    return EventBus.getDefault().getStickyEvent(ApiEventHandler.UserLoaded.class);
  }

  /**
   * Waits until the start's session loads are over: App turns push on for a new user and loads it once more. A
   * sign-in before then can be overwritten by a late anonymous answer.
   */
  protected static void untilSessionSettles() throws Exception {
    until(() -> loaded() != null && Boolean.TRUE.equals(loaded().user.isPushEnabled()));
  }

  /**
   * Signs the app's session in through the handlers, as SignActivity does for a subscriber, and waits for the loads that
   * follow (App turns push on) to end.
   */
  protected void signIn() throws Exception {
    server.addSubscriber(MSISDN);
    EventBus.getDefault().post(new ApiEventHandler.DeviceLoginRequest(MSISDN));
    until(() -> server.lastPin(MSISDN) != null);
    EventBus.getDefault().post(new ApiEventHandler.SignUpRequest(MSISDN, server.lastPin(MSISDN)));
    until(() -> loaded() != null && !loaded().user.isAnonymous() && Boolean.TRUE.equals(loaded().user.isPushEnabled()));
  }

  /** A subscriber signs in on the sign-in screen: number, then the PIN the server sent by SMS. */
  protected void signInWithPin(SignActivity sign) throws Exception {
    server.addSubscriber(MSISDN);
    EditText number = sign.findViewById(R.id.sign_number);
    number.setText(MSISDN);
    click(sign.findViewById(R.id.sign_continue_button));
    until(() -> server.lastPin(MSISDN) != null && sign.findViewById(R.id.sign_sms_resend_text).isShown());
    number.setText(server.lastPin(MSISDN));
    click(sign.findViewById(R.id.sign_continue_button));
    until(sign::isFinishing);
  }

  /** Runs the main looper, its clock moving on, until the condition holds (server answers and layout frames come meanwhile). */
  protected static void until(Callable<Boolean> condition) throws Exception {
    long end = System.currentTimeMillis() + 10000;
    while (true) {
      shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
      if (condition.call()) return;
      if (System.currentTimeMillis() > end) throw new AssertionError("timed out");
      Thread.sleep(20);
    }
  }

  /** A tap, then the main looper runs (ButterKnife's listeners take the next tap only after that). */
  protected static void click(View view) {
    view.performClick();
    shadowOf(Looper.getMainLooper()).idle();
  }

  /** The texts of the shown TextViews under view, in layout order. */
  protected static List<String> texts(View view) {
    List<String> texts = new ArrayList<>();
    collect(view, texts);
    return texts;
  }

  private static void collect(View view, List<String> texts) {
    if (!view.isShown()) return;
    if (view instanceof TextView && ((TextView) view).getText().length() > 0) texts.add(((TextView) view).getText().toString());
    if (view instanceof ViewGroup) {
      for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collect(((ViewGroup) view).getChildAt(i), texts);
    }
  }

  protected static boolean shows(Activity activity, String text) {
    return texts(activity.getWindow().getDecorView()).contains(text);
  }

  /** The next activity that from started, checked to be of the given class. */
  protected static Intent started(Activity from, Class<? extends Activity> type) {
    Intent intent = shadowOf(from).getNextStartedActivity();
    assertEquals(type.getName(), intent.getComponent().getClassName());
    return intent;
  }
}

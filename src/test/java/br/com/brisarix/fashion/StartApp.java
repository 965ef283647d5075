/*
 * Renders the launcher screen with a StubServer on port 8089 running. Robolectric builds and lays
 * out IntroActivity, and its decor view is drawn into a bitmap frame by frame while the main
 * looper's clock moves on. The visible texts are then printed and the bitmap is saved as a PNG.
 * The server is stopped in finally, even when drawing or writing fails.
 */
package br.com.brisarix.fashion;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import br.com.brisarix.fashion.activity.IntroActivity;

import java.io.FileOutputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import stubserver.StubServer;

/**
 * The app's host here: starts the stand-in server and the launcher (the real App and IntroActivity) under Robolectric,
 * prints the texts on the screen and writes a picture of it to target/start.png. Run: mvn -B test -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

  @Test public void start() throws Exception {
    StubServer server = StubServer.start(8089);
    try {
      Activity activity = Robolectric.buildActivity(IntroActivity.class).setup().get();
      View decor = activity.getWindow().getDecorView();
      // The bitmap takes the decor view's size after setup has laid it out.
      Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
      // The view's hidden attach info holds the drawing time that View.getDrawingTime reports,
      // which running animations read.
      Field attachInfo = View.class.getDeclaredField("mAttachInfo");
      attachInfo.setAccessible(true);
      Field drawingTime = attachInfo.getType().getDeclaredField("mDrawingTime");
      drawingTime.setAccessible(true);
      // 20 frames of 50 ms make 1000 ms of looper time.
      for (int frame = 0; frame < 20; frame++) { // a second of frames, as the display draws them
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        // Stamping the current uptime lets each draw see the time the looper has advanced to.
        drawingTime.setLong(attachInfo.get(decor), SystemClock.uptimeMillis());
        decor.draw(new Canvas(bitmap));
      }
      printTexts(decor);
      try (OutputStream out = new FileOutputStream("target/start.png")) {
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
      }
      System.out.println("Tela gravada em target/start.png");
    } finally {
      server.stop();
    }
  }

  private static void printTexts(View view) {
    // getGlobalVisibleRect is false when no part of the view is on screen, so hidden or clipped
    // texts are skipped.
    if (view instanceof TextView && view.getGlobalVisibleRect(new Rect())) System.out.println(((TextView) view).getText());
    if (view instanceof ViewGroup) {
      // Children are walked depth first, in index order.
      for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) printTexts(((ViewGroup) view).getChildAt(i));
    }
  }
}

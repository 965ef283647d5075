/*
 * Plays a fake one-second ExoPlayer source in a VideoPlayerView and follows it on the main
 * looper's clock, from poster to playing frame and back to the poster. The Track renderers report
 * a one-second duration and record each volume message, so mute toggles can be read from volumes.
 * The fullscreen listener's calls are kept in order. idle runs whatever the view and the player
 * posted within the given milliseconds.
 */
package br.com.brisarix.library.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;

import com.google.android.exoplayer.TrackRenderer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import br.com.brisarix.library.player.Player;
import br.com.brisarix.library.util.DisplayUtils;
import br.com.brisarix.oi.fashion.R;

@RunWith(RobolectricTestRunner.class)
public class VideoPlayerViewTest {

    /** One second of video and audio; the audio renderer keeps the volumes it is sent. */
    private final List<Object> volumes = new ArrayList<>();
    /**
     * Both renderers are Track, so volumes receives the messages sent to either one.
     */
    private final Player.MediaSource oneSecond = () -> new TrackRenderer[] {new Track(), new Track()};

    private class Track extends TrackRenderer {
        @Override
        protected long getDurationUs() {
            // Microseconds: 1,000,000 µs is one second, so the later idle(1500) runs past the end.
            return 1000000;
        }

        @Override
        public void handleMessage(int messageType, Object message) {
            if (messageType == Player.MSG_SET_VOLUME) {
                volumes.add(message);
            }
        }
    }

    @Test
    public void playsFromThePosterAndBackWhileMuteAndFullscreenToggle() {
        Activity activity = Robolectric.setupActivity(Activity.class);
        FrameLayout root = new FrameLayout(activity);
        activity.setContentView(root);
        VideoPlayerView video = new VideoPlayerView(activity);
        root.addView(video, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 100));
        final List<Boolean> fullscreen = new ArrayList<>();
        video.setFullscreenChangeListener(fullscreen::add);
        View poster = video.getChildAt(0);
        View frame = video.findViewById(R.id.frame);
        // Before play, the poster is shown and the video frame is gone.
        idle(0);
        assertEquals(View.VISIBLE, poster.getVisibility());
        assertEquals(View.GONE, frame.getVisibility());

        video.play(oneSecond, true);
        idle(100);
        assertEquals(View.GONE, poster.getVisibility());
        assertEquals(View.VISIBLE, frame.getVisibility());

        video.showControls();
        ImageButton mute = video.findViewById(R.id.mute);
        mute.performClick();
        // Muting sends volume 0 and swaps the icon to volume off; unmuting sends 1.
        assertEquals(0f, volumes.get(volumes.size() - 1));
        assertEquals(R.drawable.ic_media_volume_off, shadowOf(mute.getDrawable()).getCreatedFromResId());
        mute.performClick();
        assertEquals(1f, volumes.get(volumes.size() - 1));

        video.findViewById(R.id.fullscreen).performClick();
        // Fullscreen sets the view's height to the screen height given by DisplayUtils, up from
        // the 100 pixels it was added with, and the view then takes the back press.
        assertEquals(DisplayUtils.screenSize(activity).y, video.getLayoutParams().height);
        assertTrue(video.handleBackPress());

        // Played through: the player is let go and the poster comes back.
        idle(1500);
        assertEquals(View.VISIBLE, poster.getVisibility());
        assertEquals(View.GONE, frame.getVisibility());
        // Four calls in order: false, true at the fullscreen click, then false twice.
        assertEquals(Arrays.asList(false, true, false, false), fullscreen);

        // Played again from the poster: it starts over rather than at its end.
        video.findViewById(R.id.play).performClick();
        // As on the first play, 100 ms is enough for the frame to replace the poster.
        idle(100);
        assertEquals(View.GONE, poster.getVisibility());
        assertEquals(View.VISIBLE, frame.getVisibility());
    }

    private static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }
}

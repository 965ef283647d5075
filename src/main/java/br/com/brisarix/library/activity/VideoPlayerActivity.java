/*
 * Plays the video at the intent's "url" extra and finishes when playback ends. The system bars
 * hide themselves after a delay: a delayed Runnable posts a HideUiEvent on the default EventBus,
 * and onEvent receives it and hides the bars. That only works because events are enabled, so
 * BaseActivity registers the activity in onStart. A single tap toggles the bars, and a system-UI
 * visibility listener shows or hides the MediaController to match. The hide is scheduled after
 * onPostCreate and again whenever the window regains focus, and it is cancelled when focus is
 * lost.
 */
package br.com.brisarix.library.activity;

import android.annotation.TargetApi;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.MediaController;
import android.widget.VideoView;

import de.greenrobot.event.EventBus;

import br.com.brisarix.library.LibraryResources;

/**
 * Plays video in VideoView
 */
public class VideoPlayerActivity extends BaseActivity implements MediaPlayer.OnCompletionListener {


    //region Constants
    private static final int HIDE_DELAY = 3000;

    /**
     * A single static Handler is created at class initialisation and bound to that thread's
     * Looper, and every instance shares it. pendingHideEvent holds this activity's own Runnable so
     * it can be removed without touching anything else.
     */
    private static final Handler handler = new Handler();
    //endregion


    //region Variables
    private MediaController mediaController;
    /**
     * The hide Runnable currently queued on handler, or null. It is kept so that a reschedule or a
     * loss of focus can remove it before it fires.
     */
    private Runnable pendingHideEvent;
    private View decorView;
    //endregion


    //region Override Methods
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(LibraryResources.LayoutRes.activity_video_player);
        // This must be set before onStart runs so BaseActivity registers the activity. Without it,
        // onEvent never receives HideUiEvent and the bars are never hidden automatically.
        setEventsEnabled(true);

        decorView = getWindow().getDecorView();

        VideoView videoView = (VideoView) findViewById(LibraryResources.IdRes.videoView);
        // A missing extras Bundle and a missing "url" both leave path null. Player setup is then
        // skipped and the check below throws, so onCreate fails instead of showing an empty
        // player.
        String path = getIntent().getExtras() != null ? getIntent().getExtras().getString("url") : null;
        if (path != null) {
            mediaController = new MediaController(this);
            videoView.setMediaController(mediaController);
            videoView.setOnCompletionListener(this);
            videoView.setVideoURI(Uri.parse(path));
            videoView.start();
        }
        if (path == null) {
            throw new IllegalArgumentException("Must set url extra parameter in intent.");
        }

        // The tap and visibility listeners are only installed on API 16 and up. hideSystemUi has
        // the same gate, so on older devices the bars stay visible.
        setupGestures();
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // The first auto-hide is scheduled once creation completes. A focus gain calls
        // scheduleHideEvent again, which replaces this Runnable instead of adding a second one.
        scheduleHideEvent(HIDE_DELAY);
    }
    //endregion


    //region Management Methods
    private void scheduleHideEvent(int delay) {
        // Removing the previous Runnable first keeps at most one hide pending. Repeated calls
        // therefore restart the 3000 ms countdown rather than stacking hides.
        cancelHideEvent();
        pendingHideEvent = new Runnable() {
            @Override
            public void run() {
                EventBus.getDefault().post(new HideUiEvent());
            }
        };
        // The Runnable posts an event instead of calling hideSystemUi directly. If the activity
        // has been stopped and unregistered by then, the event is not delivered to it.
        handler.postDelayed(pendingHideEvent, delay);
    }

    private void cancelHideEvent() {
        if (pendingHideEvent != null) {
            handler.removeCallbacks(pendingHideEvent);
            pendingHideEvent = null;
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (hasFocus) {
            scheduleHideEvent(HIDE_DELAY);
        } else {
            // Losing window focus cancels the pending hide. Focus coming back schedules a fresh
            // 3000 ms countdown.
            cancelHideEvent();
        }
    }
    //endregion


    //region Video UI Methods
    @TargetApi(16)
    private void setupGestures() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            final View contentView = findViewById(android.R.id.content);

            final GestureDetector gestureDetector = new GestureDetector(this, new GestureDetector.SimpleOnGestureListener() {
                @Override
                public boolean onSingleTapUp(MotionEvent e) {
                    // A clear HIDE_NAVIGATION flag means the bars are showing, so the tap hides
                    // them; otherwise it brings them back. Returning true marks the single tap as
                    // handled.
                    if ((decorView.getSystemUiVisibility() & View.SYSTEM_UI_FLAG_HIDE_NAVIGATION) == 0) {
                        hideSystemUi();
                    } else {
                        showSystemUi();
                    }
                    return true;
                }
            });

            contentView.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    // The content view's touch result is whatever the detector reports, so a touch
                    // counts as consumed only when the detector handles it.
                    return gestureDetector.onTouchEvent(event);
                }
            });

            decorView.setOnSystemUiVisibilityChangeListener(new View.OnSystemUiVisibilityChangeListener() {
                @Override
                public void onSystemUiVisibilityChange(int visibility) {
                    // This listener fires for flag changes from hideSystemUi, showSystemUi and the
                    // system itself, so the MediaController follows the navigation bar whichever
                    // way it changed.
                    boolean visible = (visibility & View.SYSTEM_UI_FLAG_HIDE_NAVIGATION) == 0;

                    // Change MediaController visibility
                    try {
                        if (visible) {
                            // The controller is shown for 6000 ms (twice HIDE_DELAY). Any
                            // exception from show or hide is swallowed by the surrounding catch.
                            mediaController.show(HIDE_DELAY * 2);
                        } else {
                            mediaController.hide();
                        }
                    } catch (Exception e) {
                        // Ignore MediaController failures
                    }
                }
            });
        }
    }

    @TargetApi(16)
    private void hideSystemUi() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            // Hides the navigation and status bars. The LAYOUT_* flags keep the content laid out
            // as if the bars were already hidden, so bringing them back does not resize the video.
            decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION |
                    View.SYSTEM_UI_FLAG_FULLSCREEN |
                    View.SYSTEM_UI_FLAG_LAYOUT_STABLE |
                    View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION |
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        }
    }

    @TargetApi(16)
    private void showSystemUi() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            // Drops HIDE_NAVIGATION and FULLSCREEN but keeps the same LAYOUT_* flags, so the bars
            // reappear over the content without a relayout.
            decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE |
                    View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION |
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        }
    }
    //endregion


    //region Event Consumers
    @Override
    public void onCompletion(MediaPlayer mediaPlayer) {
        // Called when playback reaches the end, and closes the player.
        finish();
    }

    /**
     * EventBus finds this subscriber by the onEvent name and its HideUiEvent parameter. It runs on
     * the posting thread, which here is the handler's thread.
     */
    public void onEvent(HideUiEvent event) {
        hideSystemUi();
    }
    //endregion


    //region Inner Classes
    public static class HideUiEvent {
    }
    //endregion
}

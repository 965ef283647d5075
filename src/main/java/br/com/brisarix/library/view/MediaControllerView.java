/*
 * Builds an overlay of playback controls that a host attaches to an anchor view and drives through
 * the PlayerControl interface defined at the end. setAnchorView inflates and wires the widget
 * tree, and must come before show can attach anything; setMediaPlayer supplies the player that the
 * buttons, slider and key handling act on. show adds this view to the bottom of the anchor,
 * refreshes the button icons and posts handler messages: one refreshes progress about once per
 * second of playback, the other hides the controller after a timeout. The shown and dragging flags
 * are shared by the handler, the slider listener and show/hide, so refreshes stop when hidden and
 * never fight the user's drag.
 */
package br.com.brisarix.library.view;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityNodeInfo;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import br.com.brisarix.library.LibraryResources;

import java.lang.ref.WeakReference;
import java.util.Formatter;
import java.util.Locale;

/**
 * A view with play/pause, mute and fullscreen buttons, a progress slider
 * and a time label, attached to an anchor view while shown.
 */
public class MediaControllerView extends FrameLayout {

    /**
     * Null until setMediaPlayer; every action checks it and does nothing while it is null, though
     * queued hide messages still run.
     */
    private PlayerControl player;
    private Context context;
    /**
     * Parent that show adds this view into and hide removes it from; with no anchor, show attaches
     * nothing and hide returns at once.
     */
    private ViewGroup anchorView;
    /**
     * Inflated controller layout; the update*Button methods return early until it exists, and
     * onFinishInflate redoes widget lookup only if it is already set.
     */
    private View rootView = null;
    private SeekBar progressBar;
    private TextView timeText;
    /**
     * True while the user holds the slider; updateProgress and the repeating refresh skip their
     * work while it is set, so the thumb is not pulled back under the finger.
     */
    private boolean dragging;
    /**
     * Tracks attachment to the anchor, so show adds this view only once and the refresh loop ends
     * after hide.
     */
    private boolean shown;
    /**
     * Backing buffer for formatter; formatTime clears it before each use so results do not pile
     * up.
     */
    StringBuilder formatBuilder;
    Formatter formatter;
    private ImageButton pauseButton;
    private ImageButton fullscreenButton;
    private ImageButton muteButton;

    // Message 1 hides the controller, message 2 refreshes the progress.
    private static class ControllerHandler extends Handler {

        /**
         * Held weakly so a pending delayed message does not keep the view alive; once the view is
         * collected, messages are dropped.
         */
        private final WeakReference<MediaControllerView> controller;

        ControllerHandler(MediaControllerView controller) {
            this.controller = new WeakReference<>(controller);
        }

        @Override
        public void handleMessage(Message msg) {
            MediaControllerView view = controller.get();
            // Hide messages (what 1) still run without a player so a scheduled hide is not lost;
            // refreshes need a player.
            if (view == null || (view.player == null && msg.what != 1)) {
                return;
            }

            long pos;
            switch (msg.what) {
                case 1:
                    view.hide();
                    break;

                case 2:
                    pos = view.updateProgress();
                    if (!view.dragging && view.shown && view.player.isPlaying()) {
                        msg = obtainMessage(2);
                        // Aligns the next refresh to the next whole second of playback: at
                        // position 12340 ms, pos % 1000 is 340, so the next tick comes in 660 ms.
                        // The loop ends when paused, dragging or hidden, and show or
                        // onStopTrackingTouch restarts it.
                        sendMessageDelayed(msg, 1000 - (pos % 1000));
                    }
                    break;
            }
        }
    }

    /**
     * Shared by show, hide and the slider listener to queue refreshes (what 2) and auto-hide (what
     * 1).
     */
    private Handler handler = new ControllerHandler(this);

    /**
     * Each button click also restarts the 3 second auto-hide, so the controls stay up while being
     * used.
     */
    private OnClickListener pauseListener = new OnClickListener() {

        public void onClick(View v) {
            togglePlayPause();
            show(3000);
        }
    };

    private OnClickListener muteListener = new OnClickListener() {

        public void onClick(View v) {
            toggleMute();
            show(3000);
        }
    };

    private OnClickListener fullscreenListener = new OnClickListener() {

        public void onClick(View v) {
            toggleFullscreen();
            show(3000);
        }
    };

    private SeekBar.OnSeekBarChangeListener seekListener = new SeekBar.OnSeekBarChangeListener() {
        public void onStartTrackingTouch(SeekBar bar) {
            // A one-hour timeout keeps the controls visible for the whole drag, and removing
            // pending refreshes keeps them from overwriting the thumb.
            show(3600000);
            dragging = true;
            handler.removeMessages(2);
        }

        public void onProgressChanged(SeekBar bar, int progress, boolean fromuser) {
            if (player == null) {
                return;
            }
            if (!fromuser) {
                return;
            }

            long duration = player.getDuration();
            // Maps the 0..1000 slider scale back to milliseconds: progress 250 on a 200000 ms
            // video seeks to 50000 ms. A seek is issued on every user change during the drag, and
            // the label is set here because updateProgress is suppressed while dragging.
            long newposition = (progress * duration) / 1000L;
            player.seekTo(newposition);
            if (timeText != null) {
                timeText.setText(String.format("%s / %s", formatTime(newposition), formatTime(duration)));
            }
        }

        public void onStopTrackingTouch(SeekBar bar) {
            // Dragging is cleared first so updateProgress reads the player again; the empty
            // message 2 restarts the refresh loop stopped in onStartTrackingTouch.
            dragging = false;
            updateProgress();
            updatePlayPauseButton();
            show(3000);
            handler.sendEmptyMessage(2);
        }
    };

    public MediaControllerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    public MediaControllerView(Context context) {
        this(context, null);
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();

        // Widgets are wired here only if a layout was already inflated; otherwise
        // makeControllerView does it.
        if (rootView != null) {
            initControllerView(rootView);
        }
    }

    /**
     * Set the view that acts as the anchor for the control view.
     * @param view The view to which to anchor the controller when it is visible.
     */
    public void setAnchorView(ViewGroup view) {
        anchorView = view;
        FrameLayout.LayoutParams frameParams = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
        );

        // Drops any earlier controller layout so repeated calls do not stack copies.
        removeAllViews();

        View v = makeControllerView();
        addView(v, frameParams);
    }

    /**
     * Set the PlayerControl for this controller to interact with.
     *
     * @param player the control on which the controller should act.
     */
    public void setMediaPlayer(PlayerControl player) {
        this.player = player;

        // Brings the icons in line with the new player's state at once; each update method returns
        // early if the layout is not inflated yet.
        updatePlayPauseButton();
        updateFullscreenButton();
        updateMuteButton();
    }

    /**
     * Create the view that holds the widgets that control playback.
     * Derived classes can override this to create their own.
     * @return The controller view.
     */
    protected View makeControllerView() {
        LayoutInflater inflate = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated without a parent; setAnchorView adds it to this view with full-size params.
        rootView = inflate.inflate(LibraryResources.LayoutRes.component_media_controller, null);
        initControllerView(rootView);
        return rootView;
    }

    /**
     * Looks up each widget by id and tolerates any of them being absent; a layout without a given
     * button simply lacks that control.
     */
    private void initControllerView(View v) {
        pauseButton = (ImageButton) v.findViewById(LibraryResources.IdRes.pause);
        if (pauseButton != null) {
            pauseButton.requestFocus();
            pauseButton.setOnClickListener(pauseListener);
        }

        muteButton = (ImageButton) v.findViewById(LibraryResources.IdRes.mute);
        if (muteButton != null){
            muteButton.requestFocus();
            muteButton.setOnClickListener(muteListener);
        }

        fullscreenButton = (ImageButton) v.findViewById(LibraryResources.IdRes.fullscreen);
        if (fullscreenButton != null) {
            fullscreenButton.requestFocus();
            fullscreenButton.setOnClickListener(fullscreenListener);
        }

        progressBar = (SeekBar) v.findViewById(LibraryResources.IdRes.progress);
        if (progressBar != null) {
            progressBar.setOnSeekBarChangeListener(seekListener);
            // The slider runs on a fixed 0..1000 scale, which updateProgress and onProgressChanged
            // convert to and from milliseconds.
            progressBar.setMax(1000);
        }

        timeText = (TextView) v.findViewById(LibraryResources.IdRes.time_current);
        formatBuilder = new StringBuilder();
        formatter = new Formatter(formatBuilder, Locale.getDefault());
    }

    /**
     * Show the controller on screen. It will go away automatically after 3 seconds.
     */
    public void show() {
        show(3000);
    }

    /**
     * Can only disable the pause button, never re-enable it; an IncompatibleClassChangeError from
     * canPause is swallowed and leaves the button as it was.
     */
    private void updatePauseEnabled() {
        if (player == null) return;

        try {
            if (pauseButton != null && !player.canPause()) {
                pauseButton.setEnabled(false);
            }
        } catch (IncompatibleClassChangeError unused) {
        }
    }

    /**
     *
     * @param timeout The timeout in milliseconds. Use 0 to show
     * the controller until hide() is called.
     */
    public void show(int timeout) {
        // Attaching happens only when not already shown; later calls just refresh the icons and
        // restart the timers.
        if (!shown && anchorView != null) {
            updateProgress();
            if (pauseButton != null) {
                pauseButton.requestFocus();
            }

            updatePauseEnabled();

            if(anchorView instanceof RelativeLayout) {
                RelativeLayout.LayoutParams tlp = new RelativeLayout.LayoutParams(
                        RelativeLayout.LayoutParams.MATCH_PARENT,
                        RelativeLayout.LayoutParams.WRAP_CONTENT
                );
                // -1 is RelativeLayout.TRUE, pinning the bar to the bottom of a RelativeLayout
                // anchor; other anchors get FrameLayout params with bottom gravity.
                tlp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, -1);
                anchorView.addView(this, tlp);
            } else {
                FrameLayout.LayoutParams tlp = new FrameLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                        Gravity.BOTTOM
                );
                anchorView.addView(this, tlp);
            }

            shown = true;
        }

        updatePlayPauseButton();
        updateFullscreenButton();
        updateMuteButton();
        // Starts the refresh loop; the handler reschedules it only while playing.
        handler.sendEmptyMessage(2);
        Message msg = handler.obtainMessage(1);
        // A non-zero timeout replaces any pending hide, so each call restarts the countdown; 0
        // queues no new hide.
        if (timeout != 0) {
            handler.removeMessages(1);
            handler.sendMessageDelayed(msg, timeout);
        }
    }

    public boolean isShowing() {
        return shown;
    }

    public void hide() {
        if (anchorView == null) {
            return;
        }

        // If removal throws IllegalArgumentException the refresh messages stay queued, but shown
        // is still cleared, so the loop stops on its next tick.
        try {
            anchorView.removeView(this);
            handler.removeMessages(2);
        } catch (IllegalArgumentException ex) {
            Log.w("MediaController", "already removed");
        }

        shown = false;
    }

    /**
     * Formats milliseconds as H:MM:SS when there is at least an hour, else MM:SS: 3725000 ms gives
     * 1:02:05 and 65000 ms gives 01:05. Reuses one buffer, cleared first, and each call returns
     * its own String.
     */
    private String formatTime(long timeMs) {
        long totalSeconds = timeMs / 1000;

        long seconds = totalSeconds % 60;
        long minutes = (totalSeconds / 60) % 60;
        long hours = totalSeconds / 3600;

        formatBuilder.setLength(0);

        if (hours > 0) {
            return formatter.format("%d:%02d:%02d", hours, minutes, seconds).toString();

        } else {
            return formatter.format("%02d:%02d", minutes, seconds).toString();
        }
    }

    /**
     * Returns the current position in ms, or 0 when there is no player or the user is dragging;
     * the handler uses it to time the next tick.
     */
    private long updateProgress() {
        long position = 0L;

        if (player != null && !dragging) {
            position = player.getCurrentPosition();
            long duration = player.getDuration();

            if (progressBar != null) {
                if (duration > 0) {
                    // Scales to the slider's 1000 steps: 30000 ms of 120000 ms gives 250. Skipped
                    // when duration is not positive to avoid dividing by zero, leaving the thumb
                    // where it was.
                    long pos = (1000 * position) / duration;
                    progressBar.setProgress((int) pos);
                }

                int percent = player.getBufferPercentage();
                // The buffer percentage is scaled by 10 onto the same 1000-step scale, so 45
                // becomes 450.
                progressBar.setSecondaryProgress(percent * 10);
            }

            if (timeText != null) {
                timeText.setText(String.format("%s / %s", formatTime(position), formatTime(duration)));
            }
        }

        return position;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Any touch on the bar is consumed and restarts the 3 second timer.
        show(3000);
        return true;
    }

    @Override
    public boolean onTrackballEvent(MotionEvent ev) {
        show(3000);
        // Returning false leaves the trackball event unhandled after the timer restart.
        return false;
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Without a player every key is consumed, and none reaches the children.
        if (player == null) {
            return true;
        }

        int keyCode = event.getKeyCode();
        // Actions fire only on the first ACTION_DOWN, so auto-repeats and the matching ACTION_UP
        // do nothing but are still consumed.
        final boolean uniqueDown = event.getRepeatCount() == 0 && event.getAction() == KeyEvent.ACTION_DOWN;

        if (keyCode == KeyEvent.KEYCODE_HEADSETHOOK || keyCode == KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE || keyCode == KeyEvent.KEYCODE_SPACE) {
            if (uniqueDown) {
                togglePlayPause();
                show(3000);
                if (pauseButton != null) {
                    pauseButton.requestFocus();
                }
            }
            return true;

        } else if (keyCode == KeyEvent.KEYCODE_MEDIA_PLAY) {
            if (uniqueDown && !player.isPlaying()) {
                player.start();
                updatePlayPauseButton();
                show(3000);
            }
            return true;

        } else if (keyCode == KeyEvent.KEYCODE_MEDIA_STOP || keyCode == KeyEvent.KEYCODE_MEDIA_PAUSE) {
            if (uniqueDown && player.isPlaying()) {
                player.pause();
                updatePlayPauseButton();
                show(3000);
            }
            return true;

        } else if (keyCode == KeyEvent.KEYCODE_VOLUME_DOWN
                || keyCode == KeyEvent.KEYCODE_VOLUME_UP
                || keyCode == KeyEvent.KEYCODE_VOLUME_MUTE) {
            // Volume keys pass through unchanged and do not restart the hide timer.
            return super.dispatchKeyEvent(event);

        } else if (keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_MENU) {
            if (uniqueDown) {
                hide();
            }
            return true;
        }

        // Any other key keeps the controls up before normal dispatch.
        show(3000);
        return super.dispatchKeyEvent(event);
    }

    public void updatePlayPauseButton() {
        if (rootView == null || pauseButton == null || player == null) {
           return;
        }

        // A pause icon shows while playing and a play icon otherwise.
        if (player.isPlaying()) {
            pauseButton.setImageResource(LibraryResources.DrawableRes.ic_media_pause);

        } else {
            pauseButton.setImageResource(LibraryResources.DrawableRes.ic_media_play);
        }
    }

    public void updateMuteButton() {
        if (rootView == null || muteButton == null || player == null) {
            return;
        }

        if (player.isMuted()) {
            muteButton.setImageResource(LibraryResources.DrawableRes.ic_media_volume_off);

        } else {
            muteButton.setImageResource(LibraryResources.DrawableRes.ic_media_volume_up);
        }
    }

    public void updateFullscreenButton() {
        if (rootView == null || fullscreenButton == null || player == null) {
            return;
        }

        if (player.isFullScreen()) {
            fullscreenButton.setImageResource(LibraryResources.DrawableRes.ic_media_fullscreen_exit);

        } else {
            fullscreenButton.setImageResource(LibraryResources.DrawableRes.ic_media_fullscreen);
        }
    }

    private void toggleMute() {
        if (player == null) {
            return;
        }

        player.toggleMute();
    }

    private void togglePlayPause() {
        if (player == null) {
            return;
        }

        if (player.isPlaying()) {
            player.pause();

        } else {
            player.start();
        }

        updatePlayPauseButton();
    }

    private void toggleFullscreen() {
        if (player == null) {
            return;
        }

        player.toggleFullScreen();
    }

    @Override
    public void setEnabled(boolean enabled) {
        if (pauseButton != null) {
            pauseButton.setEnabled(enabled);
        }

        if (progressBar != null) {
            progressBar.setEnabled(enabled);
        }

        // After re-enabling the pause button, updatePauseEnabled turns it back off when the player
        // cannot pause.
        updatePauseEnabled();
        super.setEnabled(enabled);
    }

    @Override
    public void onInitializeAccessibilityEvent(AccessibilityEvent event) {
        super.onInitializeAccessibilityEvent(event);
        // Reports this class name to accessibility services instead of FrameLayout's.
        event.setClassName(MediaControllerView.class.getName());
    }

    @Override
    public void onInitializeAccessibilityNodeInfo(AccessibilityNodeInfo info) {
        super.onInitializeAccessibilityNodeInfo(info);
        info.setClassName(MediaControllerView.class.getName());
    }

    /**
     * Contract the controller drives; getDuration, getCurrentPosition and seekTo are treated as
     * milliseconds by the slider math and formatTime, and getBufferPercentage as 0..100.
     */
    public interface PlayerControl {

        void pause();

        void start();

        void seekTo(long position);

        boolean canPause();

        boolean isPlaying();

        void toggleFullScreen();

        boolean isFullScreen();

        void toggleMute();

        boolean isMuted();

        long getDuration();

        long getCurrentPosition();

        int getBufferPercentage();
    }
}

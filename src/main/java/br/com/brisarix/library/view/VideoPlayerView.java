/*
 * Hosts video playback: inflates a layout with a surface, shutter, play button and poster binding,
 * creates a Player lazily on play, and overlays a MediaControllerView anchored to itself. setVideo
 * picks an HLS or MP4 source from a URL map, and the play button or play() hands it to the player;
 * stop releases the player but keeps its position so resume can rebuild it there. Player callbacks
 * arrive through the Listener methods here, which toggle loading and video visibility, hide the
 * shutter once a video size is known and release everything at the end. Fullscreen is a flag
 * applied by setFullscreen, which the controller's fullscreen button reaches through a custom
 * BasePlayerControl.
 */
package br.com.brisarix.library.view;

import android.content.Context;
import android.content.res.Configuration;
import android.databinding.DataBindingUtil;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import br.com.brisarix.library.LibraryResources;
import br.com.brisarix.library.databinding.VideoPlayerBinding;
import br.com.brisarix.library.player.BasePlayerControl;
import br.com.brisarix.library.player.HlsMediaSource;
import br.com.brisarix.library.player.Mp4MediaSource;
import br.com.brisarix.library.player.Player;
import br.com.brisarix.library.util.DisplayUtils;

import com.google.android.exoplayer.AspectRatioFrameLayout;
import com.google.android.exoplayer.ExoPlayer;
import com.google.android.exoplayer.util.Util;

import java.util.List;
import java.util.Map;

public class VideoPlayerView extends RelativeLayout implements SurfaceHolder.Callback, Player.Listener {

    private VideoPlayerBinding binding;

    private AspectRatioFrameLayout aspectFrame;

    private SurfaceView surfaceView;

    private View shutter;

    private MediaControllerView controller;

    private View playButton;

    private ImageView playIcon;

    private boolean fullscreen;

    /**
     * Extra listeners added to each newly created Player; may be null.
     */
    private List<Player.Listener> listeners;

    private FullscreenChangeListener fullscreenListener;

    /**
     * Width-to-height ratio used for the non-fullscreen height; starts at 16:9 and is replaced by
     * the real ratio in onVideoSizeChanged.
     */
    private float aspectRatio = 16f / 9f;

    private Player player;

    /**
     * Position saved by releasePlayer and passed to seekTo on the next Player; 0 after playback
     * ends or a full release.
     */
    private long resumePosition;

    /**
     * Set when a new player is built or after an error, so the next play calls prepare once.
     */
    private boolean needsPrepare;

    private Player.MediaSource mediaSource;

    public VideoPlayerView(Context context) {
        super(context);
        init(context, null, 0);
    }

    public VideoPlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs, 0);
    }

    public VideoPlayerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context, attrs, defStyle);
    }

    protected void init(Context context, AttributeSet attrs, int defStyle) {
        // In the layout editor only the plain layout is inflated; binding and the view fields stay
        // null there.
        if(this.isInEditMode()) {
            LayoutInflater.from(context).inflate(LibraryResources.LayoutRes.component_video_player, this, true);

        } else {
            binding = DataBindingUtil.inflate(LayoutInflater.from(context), LibraryResources.LayoutRes.component_video_player, this, true);

            playIcon = (ImageView) findViewById(LibraryResources.IdRes.play_icon);
            playButton = findViewById(LibraryResources.IdRes.play);
            shutter = findViewById(LibraryResources.IdRes.shutter);
            aspectFrame = (AspectRatioFrameLayout) findViewById(LibraryResources.IdRes.frame);
            surfaceView = (SurfaceView) findViewById(LibraryResources.IdRes.surface);

            setOnTouchListener(new View.OnTouchListener() {

                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    // A press anywhere toggles the controller and the release is reported as a
                    // click; every touch is consumed.
                    if(event.getAction() == MotionEvent.ACTION_DOWN) {
                        togglePlayback();

                    } else if(event.getAction() == MotionEvent.ACTION_UP) {
                        v.performClick();
                    }

                    return true;
                }
            });

            setOnKeyListener(new OnKeyListener() {

                @Override
                public boolean onKey(View v, int keyCode, KeyEvent event) {
                    // Back, Escape and Menu are left to the host (false), so Back does not reach
                    // the controller's own hide; other keys go to the controller.
                    return (keyCode == KeyEvent.KEYCODE_BACK
                            || keyCode == KeyEvent.KEYCODE_ESCAPE
                            || keyCode == KeyEvent.KEYCODE_MENU) ? false : controller.dispatchKeyEvent(event);
                }
            });

            playButton.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    if(mediaSource != null) {
                        play(mediaSource, true);
                    }
                }
            });

            surfaceView.getHolder().addCallback(this);

            // One controller per view, anchored to this layout so show adds it at the bottom.
            controller = new MediaControllerView(this.getContext());
            controller.setAnchorView(this);
         }
    }

    public void resume() {
        // Rebuilds playback only when stop saved a position; after a finished video resumePosition
        // is 0 and nothing happens. Playback is not auto-started.
        if(resumePosition > 0) {
            play(mediaSource, false);
        }
    }

    public void play(Player.MediaSource mediaSource, boolean playWhenReady) {
        this.mediaSource = mediaSource;

        // An existing player is reused; the source passed in reaches the Player constructor only
        // when a new one is built here.
        if(player == null) {
            player = new Player(mediaSource) {

                @Override
                protected BasePlayerControl createPlayerControl(ExoPlayer player) {
                    // The control reports this view's fullscreen flag and routes the fullscreen
                    // and mute toggles back here, so the controller's buttons act on this view.
                    return new BasePlayerControl(player) {

                        @Override
                        public boolean isFullScreen() {
                            return fullscreen;
                        }

                        @Override
                        public void toggleFullScreen() {
                            setFullscreen(!isFullScreen());
                        }

                        @Override
                        public void toggleMute() {
                            super.toggleMute();
                            // Pushes the toggled mute state into the player after the base control
                            // flips it.
                            VideoPlayerView.this.player.setMute(isMuted());
                        }
                    };
                }
            };
            player.addListener(this);

            if(listeners != null && !listeners.isEmpty()) {
                for(Player.Listener listener : listeners) {
                    player.addListener(listener);
                }
            }

            // Restores the saved position before prepare; 0 gives a fresh start.
            player.seekTo(resumePosition);
            needsPrepare = true;
            controller.setMediaPlayer(player.getPlayerControl());
            controller.setEnabled(true);
        }

        if (needsPrepare) {
            player.prepare();
            needsPrepare = false;
        }

        // The surface is set on every play; surfaceCreated also sets it when the surface appears
        // later.
        player.setSurface(surfaceView.getHolder().getSurface());
        player.setPlayWhenReady(playWhenReady);
    }

    public boolean handleBackPress() {
        if(fullscreen) {
            setFullscreen(false);
            return true;

        } else {
            return false;
        }
    }

    public void stop() {
        releasePlayer(false);
    }

    public void releasePlayer(boolean removePlayer) {
        if (player != null) {
            // stop keeps the position for resume, while releasePlayer(true) zeroes it so the next
            // play starts over. The shutter then covers the surface again.
            resumePosition = removePlayer ? 0 : player.getCurrentPosition();
            player.release();
            binding.setVideoVisible(false);
            player = null;
            shutter.setVisibility(View.VISIBLE);
        }
    }

    public void onOrientationChanged(int orientation) {
        // Landscape forces fullscreen, but portrait leaves an existing fullscreen in place;
        // leaving it takes handleBackPress or the fullscreen button.
        setFullscreen(fullscreen || orientation == Configuration.ORIENTATION_LANDSCAPE);
    }

    private void setFullscreen(boolean fullscreen) {
        this.fullscreen = fullscreen;

        Point screen = DisplayUtils.screenSize(getContext());

        if(fullscreen) {
            this.getLayoutParams().height = screen.y;
            this.setBackgroundColor(Color.BLACK);

        } else {
            // Non-fullscreen height follows the video ratio across the screen width: 1080 px wide
            // at 16:9 gives 607 px.
            this.getLayoutParams().height = (int) (screen.x / aspectRatio);
            this.setBackgroundColor(Color.TRANSPARENT);
        }

        this.requestLayout();
        this.invalidate();

        // The host is told on every call, even when the flag did not change.
        if(fullscreenListener != null) {
            fullscreenListener.onFullscreenChanged(fullscreen);
        }
    }

    public void setVideo(Map<String, String> videoUrls) {
        if (videoUrls != null) {
            String userAgent = Util.getUserAgent(this.getContext(), "SimplePlayer");

            // An HLS URL wins when both keys are present; any map without an m3u8 key takes the
            // MP4 branch.
            if (videoUrls.containsKey("m3u8")) {
                Uri videoUri = Uri.parse(videoUrls.get("m3u8"));
                mediaSource = new HlsMediaSource(this.getContext(), userAgent, videoUri.toString());

            } else {
                Uri videoUri = Uri.parse(videoUrls.get("mp4"));
                mediaSource = new Mp4MediaSource(this.getContext(), userAgent, videoUri);
            }

        } else {
            mediaSource = null;
        }
    }

    public void setPoster(Map<String, String> imageUrls) {
        binding.setImageUrls(imageUrls);
    }

    public void setPlayIcon(Drawable drawable) {
        playIcon.setImageDrawable(drawable);
    }

    public void setOnPlayClickListener(OnClickListener listener) {
        playButton.setOnClickListener(listener);
    }

    private void togglePlayback() {
        // Toggles the overlay, so touches alternate between showing and hiding it.
        if(controller.isShowing()) {
            controller.hide();

        } else {
            showControls();
        }
    }

    public void showControls() {
        controller.show();
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        if (player != null) {
            player.setSurface(holder.getSurface());
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {}

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        if (player != null) {
            // Detaches the surface from the player when it is destroyed.
            player.blockingClearSurface();
        }
    }

    @Override
    public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
        // The loading indicator is on while preparing or buffering.
        binding.setLoading(playbackState == ExoPlayer.STATE_BUFFERING || playbackState == ExoPlayer.STATE_PREPARING);

        switch(playbackState) {
            case ExoPlayer.STATE_READY:
               binding.setVideoVisible(true);
               // Reapplying the current fullscreen state resizes the view now that video is ready.
               setFullscreen(fullscreen);
               break;

            // On end, leaves fullscreen and releases the player. The resume position is reset, so
            // playing again starts from the beginning.
            case ExoPlayer.STATE_ENDED:
                setFullscreen(false);
                player.stop();
                releasePlayer(true);
                break;
        }
    }

    @Override
    public void onError(Exception e) {
        // Forces a prepare on the next play so pressing play retries, and shows the controls.
        needsPrepare = true;
        showControls();
    }

    @Override
    public void onVideoSizeChanged(int width, int height, int unappliedRotationDegrees, float pixelWidthHeightRatio) {
        shutter.setVisibility(View.GONE);

        // A height of 0 falls back to a square ratio to avoid dividing by zero; a 1280x720 frame
        // with square pixels gives about 1.78.
        aspectRatio = height == 0 ? 1 : (width * pixelWidthHeightRatio) / height;
        aspectFrame.setAspectRatio(aspectRatio);
        // Reapplies the fullscreen state so the non-fullscreen height picks up the new ratio.
        setFullscreen(fullscreen);
    }

    public FullscreenChangeListener getFullscreenChangeListener() {
        return fullscreenListener;
    }

    public void setFullscreenChangeListener(FullscreenChangeListener fullscreenListener) {
        this.fullscreenListener = fullscreenListener;
    }

    public interface FullscreenChangeListener {
        void onFullscreenChanged(boolean fullscreen);
    }
}

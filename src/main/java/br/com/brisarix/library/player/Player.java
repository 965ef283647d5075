/*
 * Wraps an ExoPlayer with two renderers, built from the MediaSource on prepare. Surface and mute
 * are kept in fields, so they can be set before prepare and are sent once the renderers exist.
 * sendSurface and sendVolume do nothing until then. Calls run in this order: construct, optionally
 * setSurface or setMute, prepare, then play. State and error callbacks go to every listener; this
 * class never calls onVideoSizeChanged.
 */
package br.com.brisarix.library.player;

import android.view.Surface;

import com.google.android.exoplayer.ExoPlaybackException;
import com.google.android.exoplayer.ExoPlayer;
import com.google.android.exoplayer.TrackRenderer;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Plays one MediaSource on an ExoPlayer, passing its state changes and errors to the listeners.
 */
public class Player implements ExoPlayer.Listener {

    /**
     * Message types the renderers take: the first renderer (video) a Surface, the last (audio) a
     * volume.
     */
    public static final int MSG_SET_SURFACE = 1;
    public static final int MSG_SET_VOLUME = 2;

    private final ExoPlayer player;
    private final MediaSource mediaSource;
    /**
     * Copy-on-write, so a listener added during a callback does not break the loop that is
     * running.
     */
    private final List<Listener> listeners = new CopyOnWriteArrayList<>();
    private BasePlayerControl playerControl;
    private TrackRenderer[] renderers;
    private Surface surface;
    private boolean muted;

    public Player(MediaSource mediaSource) {
        this.mediaSource = mediaSource;
        // 2 is the renderer count, matching the two renderers each source builds.
        player = ExoPlayer.Factory.newInstance(2);
        player.addListener(this);
    }

    public void addListener(Listener listener) {
        listeners.add(listener);
    }

    public BasePlayerControl getPlayerControl() {
        // Created once on first use and reused, so every caller shares one control and one mute
        // flag.
        if (playerControl == null) {
            playerControl = createPlayerControl(player);
        }
        return playerControl;
    }

    /**
     * Subclasses override this to supply fullscreen or mute handling.
     */
    protected BasePlayerControl createPlayerControl(ExoPlayer player) {
        return new BasePlayerControl(player);
    }

    /**
     * Builds the source's renderers and hands them the current surface and volume.
     */
    public void prepare() {
        renderers = mediaSource.buildRenderers();
        // Sent before player.prepare, so the renderers get the surface and volume stored so far.
        sendSurface(false);
        sendVolume();
        player.prepare(renderers);
    }

    public void setSurface(Surface surface) {
        this.surface = surface;
        sendSurface(false);
    }

    /**
     * Returns once the renderer has let go of the surface.
     */
    public void blockingClearSurface() {
        // Cleared before sending, so the video renderer receives null.
        surface = null;
        sendSurface(true);
    }

    public void setMute(boolean muted) {
        this.muted = muted;
        sendVolume();
    }

    public void setPlayWhenReady(boolean playWhenReady) {
        player.setPlayWhenReady(playWhenReady);
    }

    public void seekTo(long positionMs) {
        player.seekTo(positionMs);
    }

    public long getCurrentPosition() {
        return player.getCurrentPosition();
    }

    public void stop() {
        player.stop();
    }

    public void release() {
        // Once the renderers are null, later setSurface and setMute calls only store the value.
        renderers = null;
        surface = null;
        player.release();
    }

    private void sendSurface(boolean blocking) {
        if (renderers == null || renderers.length == 0) {
            return;
        }
        if (blocking) {
            // renderers[0] is the video renderer; the blocking send waits until it has handled the
            // message.
            player.blockingSendMessage(renderers[0], MSG_SET_SURFACE, surface);
        } else {
            player.sendMessage(renderers[0], MSG_SET_SURFACE, surface);
        }
    }

    private void sendVolume() {
        if (renderers != null && renderers.length > 0) {
            // Worked example: muted sends 0f, otherwise 1f, to the last renderer, the audio one.
            player.sendMessage(renderers[renderers.length - 1], MSG_SET_VOLUME, muted ? 0f : 1f);
        }
    }

    @Override
    public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
        for (Listener listener : listeners) {
            listener.onPlayerStateChanged(playWhenReady, playbackState);
        }
    }

    /**
     * Not forwarded, since Listener has no matching method.
     */
    @Override
    public void onPlayWhenReadyCommitted() {
    }

    @Override
    public void onPlayerError(ExoPlaybackException error) {
        for (Listener listener : listeners) {
            listener.onError(error);
        }
    }

    public interface Listener {

        void onPlayerStateChanged(boolean playWhenReady, int playbackState);

        void onError(Exception e);

        void onVideoSizeChanged(int width, int height, int unappliedRotationDegrees, float pixelWidthHeightRatio);
    }

    /**
     * A video to play, as the renderers that play it: video first, audio last.
     */
    public interface MediaSource {

        TrackRenderer[] buildRenderers();
    }
}

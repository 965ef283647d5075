/*
 * Maps the controller's calls onto an ExoPlayer. Play and pause set playWhenReady, and position,
 * duration and buffer come straight from the player. canPause always returns true.
 */
package br.com.brisarix.library.player;

import br.com.brisarix.library.view.MediaControllerView;

import com.google.android.exoplayer.ExoPlayer;

/**
 * Lets a MediaControllerView drive an ExoPlayer. Fullscreen is left to subclasses; mute is only a
 * flag here, which subclasses pass on to the player.
 */
public class BasePlayerControl implements MediaControllerView.PlayerControl {

    private final ExoPlayer player;
    private boolean muted;

    public BasePlayerControl(ExoPlayer player) {
        this.player = player;
    }

    @Override
    public void pause() {
        player.setPlayWhenReady(false);
    }

    @Override
    public void start() {
        player.setPlayWhenReady(true);
    }

    @Override
    public void seekTo(long position) {
        player.seekTo(position);
    }

    @Override
    public boolean canPause() {
        return true;
    }

    @Override
    public boolean isPlaying() {
        // Reports the wish to play, so it is true as soon as start is called, even while the
        // player is buffering.
        return player.getPlayWhenReady();
    }

    /**
     * Empty here, so the fullscreen button does nothing unless a subclass overrides this.
     */
    @Override
    public void toggleFullScreen() {
    }

    @Override
    public boolean isFullScreen() {
        return false;
    }

    @Override
    public void toggleMute() {
        // Only flips the flag; this class sends no volume to the player.
        muted = !muted;
    }

    @Override
    public boolean isMuted() {
        return muted;
    }

    @Override
    public long getDuration() {
        return player.getDuration();
    }

    @Override
    public long getCurrentPosition() {
        return player.getCurrentPosition();
    }

    @Override
    public int getBufferPercentage() {
        return player.getBufferedPercentage();
    }
}

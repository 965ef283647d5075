// Stand-in for ExoPlayer 1.x's ExoPlayer (com.google.android.exoplayer), a media player driven by
// track renderers. This one fetches and decodes nothing: it moves through its states as it is driven.
package com.google.android.exoplayer;

public interface ExoPlayer {

  int STATE_IDLE = 1;
  int STATE_PREPARING = 2;
  int STATE_BUFFERING = 3;
  int STATE_READY = 4;
  int STATE_ENDED = 5;
  long UNKNOWN_TIME = -1;

  interface Listener {
    void onPlayerStateChanged(boolean playWhenReady, int playbackState);
    void onPlayWhenReadyCommitted();
    void onPlayerError(ExoPlaybackException error);
  }

  /** A renderer (or other part) that takes messages sent through the player. */
  interface ExoPlayerComponent {
    void handleMessage(int messageType, Object message) throws ExoPlaybackException;
  }

  final class Factory {
    private Factory() {
    }

    public static ExoPlayer newInstance(int rendererCount, int minBufferMs, int minRebufferMs) {
      return new ExoPlayerImpl();
    }

    public static ExoPlayer newInstance(int rendererCount) {
      return new ExoPlayerImpl();
    }
  }

  void addListener(Listener listener);
  void removeListener(Listener listener);
  int getPlaybackState();
  void prepare(TrackRenderer... renderers);
  void setPlayWhenReady(boolean playWhenReady);
  boolean getPlayWhenReady();
  void seekTo(long positionMs);
  void stop();
  void release();
  void sendMessage(ExoPlayerComponent target, int messageType, Object message);
  void blockingSendMessage(ExoPlayerComponent target, int messageType, Object message);
  long getDuration();
  long getCurrentPosition();
  int getBufferedPercentage();
}

// Stand-in for ExoPlayer 1.x's TrackRenderer: one track given to ExoPlayer.prepare. Here it only
// tells its duration and takes the messages sent to it (a surface, a volume...).
package com.google.android.exoplayer;

public abstract class TrackRenderer implements ExoPlayer.ExoPlayerComponent {

  public static final long UNKNOWN_TIME_US = -1;

  protected long getDurationUs() {
    return UNKNOWN_TIME_US;
  }

  @Override
  public void handleMessage(int messageType, Object message) throws ExoPlaybackException {
  }
}

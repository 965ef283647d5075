// Stand-in for ExoPlayer 1.x's player behind ExoPlayer.Factory. Nothing is fetched or decoded:
// prepare goes to PREPARING and then READY, the position runs on the clock while playing, and the
// end of a known duration (reached by playing or by seekTo) gives ENDED. Listeners hear each change
// on the main thread.
package com.google.android.exoplayer;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import java.util.concurrent.CopyOnWriteArrayList;

final class ExoPlayerImpl implements ExoPlayer {

  private final Handler handler = new Handler(Looper.getMainLooper());
  private final CopyOnWriteArrayList<Listener> listeners = new CopyOnWriteArrayList<>();
  private final Runnable end = new Runnable() {
    @Override public void run() {
      positionMs = durationMs;
      setState(STATE_ENDED);
    }
  };
  private int state = STATE_IDLE;
  private boolean playWhenReady;
  private long durationMs = UNKNOWN_TIME;
  private long positionMs;
  private long startedAt;

  @Override public void addListener(Listener listener) {
    listeners.add(listener);
  }

  @Override public void removeListener(Listener listener) {
    listeners.remove(listener);
  }

  @Override public int getPlaybackState() {
    return state;
  }

  @Override public void prepare(TrackRenderer... renderers) {
    durationMs = 0;
    for (TrackRenderer renderer : renderers) {
      long us = renderer.getDurationUs();
      durationMs = us == TrackRenderer.UNKNOWN_TIME_US || durationMs == UNKNOWN_TIME
          ? UNKNOWN_TIME : Math.max(durationMs, us / 1000);
    }
    if (renderers.length == 0) {
      durationMs = UNKNOWN_TIME;
    }
    // This stub never reports BUFFERING, whereas ExoPlayer reports it while its renderers are not
    // yet ready.
    setState(STATE_PREPARING);
    handler.post(new Runnable() {
      @Override public void run() {
        if (state == STATE_PREPARING) {
          setState(STATE_READY);
          seekTo(positionMs);
        }
      }
    });
  }

  @Override public void setPlayWhenReady(boolean playWhenReady) {
    if (this.playWhenReady == playWhenReady) {
      return;
    }
    positionMs = getCurrentPosition();
    startedAt = SystemClock.elapsedRealtime();
    this.playWhenReady = playWhenReady;
    schedule();
    notifyState();
    handler.post(new Runnable() {
      @Override public void run() {
        for (Listener listener : listeners) {
          listener.onPlayWhenReadyCommitted();
        }
      }
    });
  }

  @Override public boolean getPlayWhenReady() {
    return playWhenReady;
  }

  @Override public void seekTo(long positionMs) {
    this.positionMs = durationMs == UNKNOWN_TIME ? positionMs : Math.min(positionMs, durationMs);
    startedAt = SystemClock.elapsedRealtime();
    if (state == STATE_READY || state == STATE_ENDED) {
      boolean atEnd = durationMs != UNKNOWN_TIME && this.positionMs >= durationMs;
      if (atEnd != (state == STATE_ENDED)) {
        setState(atEnd ? STATE_ENDED : STATE_READY);
      }
    }
    schedule();
  }

  @Override public void stop() {
    setState(STATE_IDLE);
  }

  @Override public void release() {
    stop();
    listeners.clear();
    handler.removeCallbacksAndMessages(null);
  }

  /**
   * The message is handled at once on the calling thread, whereas ExoPlayer delivers it on its
   * playback thread and reports an error thrown there later.
   */
  @Override public void sendMessage(ExoPlayerComponent target, int messageType, Object message) {
    try {
      target.handleMessage(messageType, message);
    } catch (ExoPlaybackException e) {
      setState(STATE_IDLE);
      for (Listener listener : listeners) {
        listener.onPlayerError(e);
      }
    }
  }

  /**
   * This is the same as sendMessage here, since delivery is already synchronous.
   */
  @Override public void blockingSendMessage(ExoPlayerComponent target, int messageType, Object message) {
    sendMessage(target, messageType, message);
  }

  @Override public long getDuration() {
    return durationMs;
  }

  @Override public long getCurrentPosition() {
    if (state != STATE_READY || !playWhenReady) {
      return positionMs;
    }
    long now = positionMs + SystemClock.elapsedRealtime() - startedAt;
    return durationMs == UNKNOWN_TIME ? now : Math.min(now, durationMs);
  }

  /**
   * This is a fixed 100 or 0, whereas ExoPlayer works it out from how far the renderers have
   * buffered.
   */
  @Override public int getBufferedPercentage() {
    return state == STATE_READY || state == STATE_ENDED ? 100 : 0;
  }

  private void schedule() {
    handler.removeCallbacks(end);
    if (state == STATE_READY && playWhenReady && durationMs != UNKNOWN_TIME) {
      handler.postDelayed(end, durationMs - positionMs);
    }
  }

  private void setState(int state) {
    if (state != STATE_READY) {
      positionMs = getCurrentPosition();
    }
    this.state = state;
    startedAt = SystemClock.elapsedRealtime();
    schedule();
    notifyState();
  }

  private void notifyState() {
    for (Listener listener : listeners) {
      listener.onPlayerStateChanged(playWhenReady, state);
    }
  }
}

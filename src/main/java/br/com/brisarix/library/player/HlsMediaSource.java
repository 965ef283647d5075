package br.com.brisarix.library.player;

import android.content.Context;

import com.google.android.exoplayer.TrackRenderer;

/**
 * The video under a "m3u8" key. The ExoPlayer stand-in
 * fetches nothing, so the address and user agent are not used: the renderers only take the
 * surface and the volume.
 */
public class HlsMediaSource implements Player.MediaSource {

    public HlsMediaSource(Context context, String userAgent, String url) {
    }

    @Override
    public TrackRenderer[] buildRenderers() {
        return new TrackRenderer[] {new TrackRenderer() {}, new TrackRenderer() {}};
    }
}

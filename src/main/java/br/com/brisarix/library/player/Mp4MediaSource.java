package br.com.brisarix.library.player;

import android.content.Context;
import android.net.Uri;

import com.google.android.exoplayer.TrackRenderer;

/**
 * The video under a "mp4" key. The ExoPlayer stand-in
 * fetches nothing, so the address and user agent are not used: the renderers only take the
 * surface and the volume.
 */
public class Mp4MediaSource implements Player.MediaSource {

    public Mp4MediaSource(Context context, String userAgent, Uri uri) {
    }

    @Override
    public TrackRenderer[] buildRenderers() {
        return new TrackRenderer[] {new TrackRenderer() {}, new TrackRenderer() {}};
    }
}

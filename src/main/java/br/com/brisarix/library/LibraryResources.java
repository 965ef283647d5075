/*
 * Maps the app's generated R ids to names the library reads, grouped by resource kind.
 * MediaControllerView takes its layout, widget ids and button icons from these groups, so it
 * refers to LibraryResources rather than to R.
 */
package br.com.brisarix.library;

import br.com.brisarix.oi.fashion.R;

/**
 * The app's resource ids under the names the library uses.
 */
public class LibraryResources {

    /**
     * Layouts; component_media_controller is the one MediaControllerView inflates as its control
     * bar.
     */
    public static class LayoutRes {
        public static final int activity_library_webview = R.layout.activity_library_webview;
        public static final int activity_video_player = R.layout.activity_video_player;
        public static final int component_media_controller = R.layout.component_media_controller;
        public static final int component_video_player = R.layout.component_video_player;
    }

    /**
     * Widget ids; pause, mute, fullscreen, progress and time_current are looked up in the inflated
     * controller, and any id it lacks leaves that control unbound.
     */
    public static class IdRes {
        public static final int webview = R.id.webview;
        public static final int videoView = R.id.videoView;
        public static final int pause = R.id.pause;
        public static final int mute = R.id.mute;
        public static final int fullscreen = R.id.fullscreen;
        public static final int progress = R.id.progress;
        public static final int time_current = R.id.time_current;
        public static final int play_icon = R.id.play_icon;
        public static final int play = R.id.play;
        public static final int shutter = R.id.shutter;
        public static final int frame = R.id.frame;
        public static final int surface = R.id.surface;
    }

    /**
     * Icons the controller swaps on its buttons to show the play/pause, mute and fullscreen state.
     */
    public static class DrawableRes {
        public static final int transparent_placeholder = R.drawable.transparent_placeholder;
        public static final int ic_media_pause = R.drawable.ic_media_pause;
        public static final int ic_media_play = R.drawable.ic_media_play;
        public static final int ic_media_volume_off = R.drawable.ic_media_volume_off;
        public static final int ic_media_volume_up = R.drawable.ic_media_volume_up;
        public static final int ic_media_fullscreen_exit = R.drawable.ic_media_fullscreen_exit;
        public static final int ic_media_fullscreen = R.drawable.ic_media_fullscreen;
    }
}

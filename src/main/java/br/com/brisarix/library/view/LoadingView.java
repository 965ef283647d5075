/*
 * FrameLayout holding one centred ProgressBar. show and hide only toggle visibility, and GONE also
 * frees the space the view takes in layout.
 */
package br.com.brisarix.library.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

/**
 * Overlay that covers its parent with a centred progress indicator while shown.
 */
public class LoadingView extends FrameLayout {

    public LoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // WRAP_CONTENT with CENTER keeps the indicator its natural size in the middle of the
        // overlay.
        addView(new ProgressBar(context), new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }

    public void show() {
        setVisibility(VISIBLE);
    }

    public void hide() {
        setVisibility(GONE);
    }
}

/*
 * RecyclerView that snaps to whole items when its layout manager implements SnapPositionProvider.
 * A fling becomes a smooth scroll to findSnapPosition, and a touch that ends with the list idle
 * scrolls to getCurrentSnapPosition. Other layout managers keep standard behaviour.
 */
package br.com.brisarix.fashion.recyclerview.custom;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;

public final class SnapRecyclerView extends RecyclerView {

    public SnapRecyclerView(Context context) {
        super(context);
    }

    public SnapRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SnapRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public boolean fling(int velocityX, int velocityY) {
        boolean isSnapProvider = getLayoutManager() instanceof SnapPositionProvider;

        if (isSnapProvider) {
            SnapPositionProvider positionProvider = (SnapPositionProvider) getLayoutManager();
            int targetSnapPosition = positionProvider.findSnapPosition(velocityX, velocityY);

            // The layout manager's smoothScrollToPosition does the animation; returning true
            // reports the fling as handled even though no velocity fling runs.
            super.smoothScrollToPosition(targetSnapPosition);
            return true;
        }

        return super.fling(velocityX, velocityY);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Runs first so that a fling triggered by this ACTION_UP has already started a smooth
        // scroll. That leaves the state non-idle, so the second snap below is skipped.
        boolean retVal = super.onTouchEvent(event);

        LayoutManager layoutManager = getLayoutManager();
        boolean isSnapProvider = layoutManager instanceof SnapPositionProvider;

        if (isSnapProvider) {
            SnapPositionProvider positionProvider = (SnapPositionProvider) layoutManager;

            if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
                if (getScrollState() == SCROLL_STATE_IDLE) {
                    int targetSnapPosition = positionProvider.getCurrentSnapPosition();
                    smoothScrollToPosition(targetSnapPosition);
                }
            }
        }

        return retVal;
    }
}

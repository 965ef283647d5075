package br.com.brisarix.library.recyclerview.decoration;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * The same spacing on both sides and before every row, and once more after the last row, so n
 * rows take (n + 1) spacings in height.
 */
public class SpacingItemDecoration extends RecyclerView.ItemDecoration {

    private final int spacing;

    private SpacingItemDecoration(int spacing) {
        this.spacing = spacing;
    }

    public static SpacingItemDecoration create(int spacing) {
        return new SpacingItemDecoration(spacing);
    }

    public static SpacingItemDecoration uniform(int spacing) {
        return create(spacing);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        boolean last = parent.getChildAdapterPosition(view) == state.getItemCount() - 1;
        outRect.set(spacing, spacing, spacing, last ? spacing : 0);
    }
}

/*
 * Reads item positions from a RecyclerView through its layout manager, for either scroll
 * direction. create() wraps a recycler and captures the layout manager it has at that moment.
 * getTotalItemCount returns the layout manager's item count. getFirstVisiblePosition scans the
 * children for the first one that overlaps the padded visible area and maps it to its adapter
 * position.
 */
package br.com.brisarix.fashion.scroll;

import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class RecyclerPositionHelper {
    final RecyclerView.LayoutManager layoutManager;
    final RecyclerView recyclerView;

    RecyclerPositionHelper(RecyclerView recycler) {
        this.recyclerView = recycler;
        // Captured once. getTotalItemCount treats a null layout manager as zero items, while the
        // other methods need one.
        this.layoutManager = recycler.getLayoutManager();
    }

    public static RecyclerPositionHelper create(RecyclerView root) {
        if (root == null) {
            throw new NullPointerException("Recycler View is null");
        }

        return new RecyclerPositionHelper(root);
    }

    public int getTotalItemCount() {
        if (layoutManager == null)
            return 0;
        return layoutManager.getItemCount();
    }

    public int getFirstVisiblePosition() {
        // completelyVisible is false, so the first overlapping child is returned at once. The
        // result is -1 when no child overlaps, as with an empty list.
        View firstChild = findOneVisibleChild(0, layoutManager.getChildCount(),
                false, true);
        return firstChild == null ? -1 : recyclerView
                .getChildAdapterPosition(firstChild);
    }

    // Walks the children from fromIndex towards toIndex and returns the first one inside the visible area
    View findOneVisibleChild(int fromIndex, int toIndex,
                             boolean completelyVisible, boolean acceptPartiallyVisible) {
        OrientationHelper helper;
        if (layoutManager.canScrollVertically()) {
            helper = OrientationHelper.createVerticalHelper(layoutManager);
        } else {
            helper = OrientationHelper.createHorizontalHelper(layoutManager);
        }

        final int start = helper.getStartAfterPadding();
        final int end = helper.getEndAfterPadding();
        // toIndex is exclusive and may lie below fromIndex. For example, from count - 1 to -1
        // scans the children backward.
        final int next = toIndex > fromIndex ? 1 : -1;
        View partiallyVisible = null;
        for (int i = fromIndex; i != toIndex; i += next) {
            final View child = layoutManager.getChildAt(i);
            final int childStart = helper.getDecoratedStart(child);
            final int childEnd = helper.getDecoratedEnd(child);
            // Overlap test. With an area of 0 to 1000, a child spanning 950 to 1100 overlaps,
            // while one spanning -200 to 0 does not because its end is not above 0.
            if (childStart < end && childEnd > start) {
                if (completelyVisible) {
                    // A fully inside child is returned at once; the first partly visible one is
                    // kept as a fallback.
                    if (childStart >= start && childEnd <= end) {
                        return child;
                    } else if (acceptPartiallyVisible && partiallyVisible == null) {
                        partiallyVisible = child;
                    }
                } else {
                    return child;
                }
            }
        }
        // Null when nothing overlapped, or the kept partly visible child when only such children
        // were found.
        return partiallyVisible;
    }

}

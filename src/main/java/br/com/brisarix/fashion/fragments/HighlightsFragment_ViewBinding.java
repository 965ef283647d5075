/*
 * Binds HighlightsFragment's snapping recycler and swipe-refresh layout from the inflated view by
 * id, and sets both to null in unbind(). findRequiredViewAsType throws when a view is missing or
 * of another type, and a second unbind() throws because target is already cleared.
 */
package br.com.brisarix.fashion.fragments;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;

import br.com.brisarix.fashion.recyclerview.custom.SnapRecyclerView;
import br.com.brisarix.oi.fashion.R;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class HighlightsFragment_ViewBinding implements Unbinder {
  private HighlightsFragment target;

  public HighlightsFragment_ViewBinding(HighlightsFragment target, View source) {
    this.target = target;

    target.mRecycler = Utils.findRequiredViewAsType(source, R.id.highlights_recycler_view, "field 'mRecycler'", SnapRecyclerView.class);
    target.mSwipeRefresh = Utils.findRequiredViewAsType(source, R.id.highlights_swipe_refresh_layout, "field 'mSwipeRefresh'", SwipeRefreshLayout.class);
  }

  @Override
  public void unbind() {
    HighlightsFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecycler = null;
    target.mSwipeRefresh = null;
  }
}

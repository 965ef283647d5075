/*
 * Binds ListingsFragment's loading view, recycler and swipe-refresh layout from the inflated view
 * by id, and sets all three to null in unbind(). findRequiredViewAsType throws when a view is
 * missing or of another type. Clearing target first makes a second unbind() throw instead of
 * running again.
 */
package br.com.brisarix.fashion.fragments;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import br.com.brisarix.library.view.LoadingView;
import br.com.brisarix.oi.fashion.R;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class ListingsFragment_ViewBinding implements Unbinder {
  private ListingsFragment target;

  public ListingsFragment_ViewBinding(ListingsFragment target, View source) {
    this.target = target;

    target.loadingView = Utils.findRequiredViewAsType(source, R.id.loading_view, "field 'loadingView'", LoadingView.class);
    target.mRecycler = Utils.findRequiredViewAsType(source, R.id.listings_recycler, "field 'mRecycler'", RecyclerView.class);
    target.mSwipeRefresh = Utils.findRequiredViewAsType(source, R.id.listings_swipe_refresh_layout, "field 'mSwipeRefresh'", SwipeRefreshLayout.class);
  }

  @Override
  public void unbind() {
    ListingsFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.loadingView = null;
    target.mRecycler = null;
    target.mSwipeRefresh = null;
  }
}

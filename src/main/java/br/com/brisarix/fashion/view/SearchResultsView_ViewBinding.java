/*
 * Binds SearchResultsView's six view fields by id from the inflated layout and clears them again
 * on unbind. Every lookup is required, so a missing id or a view of the wrong type makes binding
 * throw with the field's name in the message.
 */
package br.com.brisarix.fashion.view;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import br.com.brisarix.oi.fashion.R;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class SearchResultsView_ViewBinding implements Unbinder {
  private SearchResultsView target;

  /**
   * The target is kept so that unbind can null the same fields later.
   */
  public SearchResultsView_ViewBinding(SearchResultsView target, View source) {
    this.target = target;

    target.mMagnifyingGlassBg = Utils.findRequiredViewAsType(source, R.id.search_magnifying_glass_bg, "field 'mMagnifyingGlassBg'", ImageView.class);
    target.mRecycler = Utils.findRequiredViewAsType(source, R.id.search_recycler, "field 'mRecycler'", RecyclerView.class);
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.search_title, "field 'mTitle'", TextView.class);
    target.mResultsLayout = Utils.findRequiredViewAsType(source, R.id.results_layout, "field 'mResultsLayout'", LinearLayout.class);
    target.mNoResults = Utils.findRequiredViewAsType(source, R.id.no_results_layout, "field 'mNoResults'", LinearLayout.class);
    target.mNoResultsTextView = Utils.findRequiredViewAsType(source, R.id.no_results_textview, "field 'mNoResultsTextView'", TextView.class);
  }

  @Override
  public void unbind() {
    SearchResultsView target = this.target;
    // unbind may run only once; a second call finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // From here on the view's bound fields are null, and code that reaches them throws
    // NullPointerException.
    target.mMagnifyingGlassBg = null;
    target.mRecycler = null;
    target.mTitle = null;
    target.mResultsLayout = null;
    target.mNoResults = null;
    target.mNoResultsTextView = null;
  }
}

/*
 * Looks up SearchActivity's toolbar, search field and results view in the given view tree and
 * assigns them to its fields; unbind later nulls all three, and a second unbind throws.
 */
package br.com.brisarix.fashion.activity;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;

import br.com.brisarix.fashion.view.SearchResultsView;
import br.com.brisarix.oi.fashion.R;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class SearchActivity_ViewBinding implements Unbinder {
  private SearchActivity target;

  public SearchActivity_ViewBinding(SearchActivity target, View source) {
    this.target = target;

    // A missing view, or one of another type, throws here with the quoted field name in the
    // message.
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mSearchText = Utils.findRequiredViewAsType(source, R.id.search_text, "field 'mSearchText'", EditText.class);
    target.mSearchResults = Utils.findRequiredViewAsType(source, R.id.search_results, "field 'mSearchResults'", SearchResultsView.class);
  }

  @Override
  public void unbind() {
    SearchActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
    target.mSearchText = null;
    target.mSearchResults = null;
  }
}

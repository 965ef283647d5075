/*
 * Assigns TermsActivity's toolbar from the source view tree and clears it once on unbind.
 */
package br.com.brisarix.fashion.activity;

import android.support.v7.widget.Toolbar;
import android.view.View;

import br.com.brisarix.oi.fashion.R;

import butterknife.Unbinder;
import butterknife.internal.Utils;

/**
 * The toolbar is required, so a missing or mistyped view throws during bind.
 */
public class TermsActivity_ViewBinding implements Unbinder {
  private TermsActivity target;

  public TermsActivity_ViewBinding(TermsActivity target, View source) {
    this.target = target;

    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
  }

  @Override
  public void unbind() {
    TermsActivity target = this.target;
    // Unbinding twice throws here, because the first call left target null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
  }
}

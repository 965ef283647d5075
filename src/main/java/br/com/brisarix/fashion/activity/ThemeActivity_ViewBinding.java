/*
 * Sets ThemeActivity's toolbar field from the given view and nulls it on unbind.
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
public class ThemeActivity_ViewBinding implements Unbinder {
  private ThemeActivity target;

  public ThemeActivity_ViewBinding(ThemeActivity target, View source) {
    this.target = target;

    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
  }

  @Override
  public void unbind() {
    ThemeActivity target = this.target;
    // Only one unbind is allowed; after it target is null and this check throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
  }
}

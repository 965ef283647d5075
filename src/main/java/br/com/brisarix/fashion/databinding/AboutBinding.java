/*
 * Binds the about screen layout, a LinearLayout root that includes the about_footer layout; it
 * holds no variables of its own. Invalidation, the pending-binding check and the binding pass are
 * each forwarded to the included AboutFooterBinding, so the footer is refreshed whenever this
 * binding is.
 */
package br.com.brisarix.fashion.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import br.com.brisarix.oi.fashion.R;

public class AboutBinding extends ViewDataBinding {

  private static final IncludedLayouts sIncludes;
  private static final SparseIntArray sViewsWithIds;
  private final AboutFooterBinding aboutFooter;
  private long dirtyFlags;

  static {
    // There are two bound views: the root at slot 0 and the included footer at slot 1. mapBindings
    // turns slot 1 into an AboutFooterBinding.
    sIncludes = new IncludedLayouts(2);
    sIncludes.setIncludes(0, new String[]{"about_footer"}, new int[]{1},
        new int[]{R.layout.about_footer});
    sViewsWithIds = null;
  }

  private final LinearLayout rootLayout;

  public AboutBinding(final DataBindingComponent bindingComponent, final View view) {
    super(bindingComponent, view, 0);
    // All bits start set, and invalidateAll below narrows them to bit 1.
    dirtyFlags = 0xffffffffffffffffL;
    final Object[] bindings =
        mapBindings(bindingComponent, view, 2, sIncludes, sViewsWithIds);
    aboutFooter = (AboutFooterBinding) bindings[1];
    // Registers the footer as a child binding of this one.
    setContainedBinding(aboutFooter);
    rootLayout = (LinearLayout) bindings[0];
    rootLayout.setTag(null);
    setRootTag(view);
    invalidateAll();
  }

  public void invalidateAll() {
    synchronized (this) {
      dirtyFlags = 1;
    }
    // The footer is invalidated too, so a full refresh reaches the included views.
    aboutFooter.invalidateAll();
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized (this) {
      if (dirtyFlags != 0) {
        return true;
      }
    }
    // Pending work in the footer counts as pending here, even when this binding's own flag is
    // clear.
    if (aboutFooter.hasPendingBindings()) {
      return true;
    }
    return false;
  }

  @Override
  protected void executeBindings() {
    synchronized (this) {
      final long dirtyFlags = this.dirtyFlags;
      this.dirtyFlags = 0;
    }
    // Runs the footer's pending bindings as part of this binding's pass.
    executeBindingsOn(aboutFooter);
  }

  @Override
  public boolean setVariable(final int variableId, final Object variable) {
    // No variables are declared for this layout. Every id is reported as handled, and nothing is
    // stored.
    return true;
  }

  @Override
  protected boolean onFieldChange(final int localFieldId, final Object variable, final int statusId) {
    return false;
  }
}

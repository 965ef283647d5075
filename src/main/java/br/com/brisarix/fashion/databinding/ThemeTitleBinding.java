/*
 * Binds a theme title header: a LinearLayout root holding one TextView, found by the theme_title
 * id and exposed for callers to set. With no variables, its dirty flag only records a pending full
 * invalidation, which executeBindings clears.
 */
package br.com.brisarix.fashion.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import br.com.brisarix.oi.fashion.R;

public class ThemeTitleBinding extends ViewDataBinding {

  private static final IncludedLayouts sIncludes;
  private static final SparseIntArray sViewsWithIds;
  public final TextView titleText;

  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    // The title sits in slot 1 of the bindings array and the root in slot 0.
    sViewsWithIds.put(R.id.theme_title, 1);
  }

  private final LinearLayout rootLayout;
  private long dirtyFlags;

  public ThemeTitleBinding(final DataBindingComponent bindingComponent, final View view) {
    super(bindingComponent, view, 0);
    // All bits start set until invalidateAll below narrows them to bit 1 and schedules the first
    // pass.
    dirtyFlags = 0xffffffffffffffffL;
    final Object[] bindings =
        mapBindings(bindingComponent, view, 2, sIncludes, sViewsWithIds);
    rootLayout = (LinearLayout) bindings[0];
    rootLayout.setTag(null);
    titleText = (TextView) bindings[1];
    setRootTag(view);
    invalidateAll();
  }

  public void invalidateAll() {
    synchronized (this) {
      dirtyFlags = 1;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized (this) {
      if (dirtyFlags != 0) {
        return true;
      }
      return false;
    }
  }

  @Override
  protected void executeBindings() {
    // Clears the flag under the lock, so hasPendingBindings returns false after the pass.
    synchronized (this) {
      final long dirtyFlags = this.dirtyFlags;
      this.dirtyFlags = 0;
    }
  }

  @Override
  public boolean setVariable(final int variableId, final Object variable) {
    // No variables exist for this layout. Every id is reported as handled, and nothing is stored.
    return true;
  }

  @Override
  protected boolean onFieldChange(final int localFieldId, final Object variable, final int statusId) {
    return false;
  }
}

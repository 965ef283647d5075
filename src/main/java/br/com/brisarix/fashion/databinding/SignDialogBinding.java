/*
 * Binds the sign dialog's layout: a RelativeLayout root with a title TextView and a close
 * ImageButton, exposed for callers to fill and wire. It has no variables or expressions, so
 * dirtyFlags only tracks whether a pass is pending, and executeBindings just clears it.
 */
package br.com.brisarix.fashion.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import br.com.brisarix.oi.fashion.R;

public class SignDialogBinding extends ViewDataBinding {

  private static final IncludedLayouts sIncludes;
  private static final SparseIntArray sViewsWithIds;
  public final ImageButton closeButton;
  public final TextView titleText;

  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    // Slots 1 and 2 of the bindings array hold the title and close views, as the constructor reads
    // them.
    sViewsWithIds.put(R.id.sign_title, 1);
    sViewsWithIds.put(R.id.sign_close, 2);
  }

  private final RelativeLayout rootLayout;
  private long dirtyFlags;

  public SignDialogBinding(final DataBindingComponent bindingComponent, final View view) {
    super(bindingComponent, view, 0);
    // All bits start set. invalidateAll then leaves bit 1 and schedules the first pass, after
    // which hasPendingBindings returns false.
    dirtyFlags = 0xffffffffffffffffL;
    final Object[] bindings =
        mapBindings(bindingComponent, view, 3, sIncludes, sViewsWithIds);
    rootLayout = (RelativeLayout) bindings[0];
    rootLayout.setTag(null);
    closeButton = (ImageButton) bindings[2];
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
    // Nothing is written to the views. The lock keeps the reset from racing a concurrent
    // invalidateAll.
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

/*
 * Binds the about screen's footer, a LinearLayout with three TextViews for terms, privacy policy
 * and email, exposed as public fields. It carries no variables, so its dirty flag only records
 * that a full invalidation is pending. AboutBinding reaches it through the include and drives its
 * invalidation and binding passes.
 */
package br.com.brisarix.fashion.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import br.com.brisarix.oi.fashion.R;

public class AboutFooterBinding extends ViewDataBinding {

  private static final IncludedLayouts sIncludes;
  private static final SparseIntArray sViewsWithIds;
  public final TextView emailText;
  public final TextView privacyText;
  public final TextView termsText;

  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    // Maps each view id to a slot in the array that mapBindings fills. The constructor reads slots
    // 1 to 3 by these numbers.
    sViewsWithIds.put(R.id.sobre_termos, 1);
    sViewsWithIds.put(R.id.politica_privacidade, 2);
    sViewsWithIds.put(R.id.sobre_email, 3);
  }

  private final LinearLayout rootLayout;
  private long dirtyFlags;

  public AboutFooterBinding(final DataBindingComponent bindingComponent, final View view) {
    super(bindingComponent, view, 0);
    // Starts with all bits set. invalidateAll below replaces this with bit 1 and schedules the
    // first pass.
    dirtyFlags = 0xffffffffffffffffL;
    final Object[] bindings =
        mapBindings(bindingComponent, view, 4, sIncludes, sViewsWithIds);
    rootLayout = (LinearLayout) bindings[0];
    // Clears the layout tag that mapBindings used to find this view.
    rootLayout.setTag(null);
    privacyText = (TextView) bindings[2];
    emailText = (TextView) bindings[3];
    termsText = (TextView) bindings[1];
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
    // Only clears the flag, because there is no variable or expression to push into the views.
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

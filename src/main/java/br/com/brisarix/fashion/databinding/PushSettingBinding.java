/*
 * Binds a single SettingView switch to the user's push-enabled flag. setUser sets bit 0x1 and
 * invalidateAll sets 0x2. executeBindings takes and clears both under the lock and, when either is
 * set, pushes the user's value into the switch.
 */
package br.com.brisarix.fashion.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import br.com.brisarix.library.model.User;
import br.com.brisarix.library.view.SettingView;

public class PushSettingBinding extends ViewDataBinding {

  private static final IncludedLayouts sIncludes;
  private static final SparseIntArray sViewsWithIds;
  public final SettingView pushSetting;
  private long dirtyFlags;

  static {
    sIncludes = null;
    // No view is reached by id. mapBindings fills the root into slot 0 and the setting into slot
    // 1.
    sViewsWithIds = null;
  }

  private final LinearLayout rootLayout;
  private User user;

  public PushSettingBinding(final DataBindingComponent bindingComponent, final View view) {
    super(bindingComponent, view, 0);
    dirtyFlags = 0xffffffffffffffffL;
    final Object[] bindings =
        mapBindings(bindingComponent, view, 2, sIncludes, sViewsWithIds);
    rootLayout = (LinearLayout) bindings[0];
    rootLayout.setTag(null);
    pushSetting = (SettingView) bindings[1];
    pushSetting.setTag(null);
    setRootTag(view);
    invalidateAll();
  }

  public void invalidateAll() {
    synchronized (this) {
      dirtyFlags = 2;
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
  public boolean setVariable(final int variableId, final Object variable) {
    boolean variableSet = true;
    // Only id 15, the id setUser passes to notifyPropertyChanged, is accepted; anything else
    // returns false.
    if (15 == variableId) {
      setUser((User) variable);
    } else {
      variableSet = false;
    }
    return variableSet;
  }

  public void setUser(final User User) {
    this.user = User;
    synchronized (this) {
      dirtyFlags |= 0x1;
    }
    notifyPropertyChanged(15);
    super.requestRebind();
  }

  @Override
  protected void executeBindings() {
    final long dirtyFlags;
    // Copying and clearing in one locked step keeps a concurrent setUser bit for the next pass.
    synchronized (this) {
      dirtyFlags = this.dirtyFlags;
      this.dirtyFlags = 0;
    }
    final User user = this.user;
    Boolean userPushEnabled = null;
    final long bitwiseAND3 = dirtyFlags & 0x3;
    if (bitwiseAND3 != 0) {
      // With no user, the switch gets null rather than false.
      userPushEnabled = (user != null) ? user.isPushEnabled() : null;
    }
    if (bitwiseAND3 != 0) {
      pushSetting.setChecked(userPushEnabled);
    }
  }

  @Override
  protected boolean onFieldChange(final int localFieldId, final Object variable, final int statusId) {
    return false;
  }
}

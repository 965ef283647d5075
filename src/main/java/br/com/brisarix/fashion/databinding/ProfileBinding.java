/*
 * Binds the profile screen: a User supplies the formatted msisdn and three dates, and a
 * SimpleDateFormat turns those dates into the values of three ProfileInfoView rows. setDateFormat
 * sets bit 0x1, setUser sets 0x2, and invalidateAll sets 0x4. executeBindings reads and clears the
 * flags, records which dates exist in higher bits, and formats only those dates. The fixed row
 * labels are written only on a full invalidation, which the constructor triggers once.
 */
package br.com.brisarix.fashion.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import br.com.brisarix.library.model.User;
import br.com.brisarix.library.view.ProfileInfoView;
import br.com.brisarix.oi.fashion.R;

import java.text.SimpleDateFormat;
import java.util.Date;

public class ProfileBinding extends ViewDataBinding {

  private static final IncludedLayouts sIncludes;
  private static final SparseIntArray sViewsWithIds;
  private final TextView msisdnText;
  public final Button signOutButton;
  private final ProfileInfoView subscribedView;
  private final ProfileInfoView expirationView;
  private final ProfileInfoView renewalView;
  private SimpleDateFormat dateFormat;
  private long dirtyFlags;

  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    // Only the sign-out button is located by id. Slots 1 to 4 are filled with the layout's other
    // bound views.
    sViewsWithIds.put(R.id.profile_signout_button, 5);
  }

  private final LinearLayout rootLayout;
  private User user;

  public ProfileBinding(final DataBindingComponent bindingComponent, final View view) {
    super(bindingComponent, view, 0);
    dirtyFlags = 0xffffffffffffffffL;
    final Object[] bindings =
        mapBindings(bindingComponent, view, 6, sIncludes, sViewsWithIds);
    rootLayout = (LinearLayout) bindings[0];
    rootLayout.setTag(null);
    msisdnText = (TextView) bindings[1];
    msisdnText.setTag(null);
    subscribedView = (ProfileInfoView) bindings[2];
    subscribedView.setTag(null);
    expirationView = (ProfileInfoView) bindings[3];
    expirationView.setTag(null);
    renewalView = (ProfileInfoView) bindings[4];
    renewalView.setTag(null);
    signOutButton = (Button) bindings[5];
    setRootTag(view);
    invalidateAll();
  }

  public void invalidateAll() {
    synchronized (this) {
      dirtyFlags = 0x4;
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
    // Ids 4 and 15 match the ids the setters pass to notifyPropertyChanged. Other ids return
    // false.
    if (4 == variableId) {
      setDateFormat((SimpleDateFormat) variable);
    } else if (15 == variableId) {
      setUser((User) variable);
    } else {
      return false;
    }
    return true;
  }

  public void setDateFormat(final SimpleDateFormat DateFormat) {
    this.dateFormat = DateFormat;
    synchronized (this) {
      dirtyFlags |= 0x1;
    }
    notifyPropertyChanged(4);
    super.requestRebind();
  }

  public void setUser(final User User) {
    this.user = User;
    synchronized (this) {
      dirtyFlags |= 0x2;
    }
    notifyPropertyChanged(15);
    super.requestRebind();
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags;
    synchronized (this) {
      dirtyFlags = this.dirtyFlags;
      this.dirtyFlags = 0;
    }
    final SimpleDateFormat dateFormat = this.dateFormat;
    final User user = this.user;
    // Any of the three input bits means the dates must be read and the row values recomputed,
    // because the values depend on both the user and the format.
    final long bitwiseAND7 = dirtyFlags & 0x7;
    boolean hasExpiresOn = false;
    Date userGetSubscribedOn = null;
    Date userGetNextChargeAttempt = null;
    Date userGetExpiresOn = null;
    String msisdnTextUserGetMsisdnFormatted = null;
    boolean hasSubscribedOn = false;
    boolean hasNextChargeAttempt = false;
    if (bitwiseAND7 != 0) {
      // The msisdn text depends only on the user, so a format change alone (0x1) leaves it
      // untouched.
      if (((dirtyFlags & 0x6) != 0)) {
        if (user != null) {
          msisdnTextUserGetMsisdnFormatted = user.getMsisdnFormatted();
        }
      }
      if (user != null) {
        userGetSubscribedOn = user.getSubscribedOn();
        userGetNextChargeAttempt = user.getNextChargeAttempt();
        userGetExpiresOn = user.getExpiresOn();
      }
      hasSubscribedOn = (userGetSubscribedOn != null);
      hasNextChargeAttempt = (userGetNextChargeAttempt != null);
      hasExpiresOn = (userGetExpiresOn != null);
      if (bitwiseAND7 != 0) {
        // The presence bits are 0x40 for subscription, 0x10 for next charge and 0x100 for expiry;
        // they decide which dates get formatted.
        if (hasSubscribedOn) {
          dirtyFlags |= 0x40;
        } else {
          dirtyFlags |= 0x20;
        }
      }
      if (((dirtyFlags & 0x7) != 0)) {
        if (hasNextChargeAttempt) {
          dirtyFlags |= 0x10;
        } else {
          dirtyFlags |= 0x8;
        }
      }
      if (((dirtyFlags & 0x7) != 0)) {
        if (hasExpiresOn) {
          dirtyFlags |= 0x100;
        } else {
          dirtyFlags |= 0x80;
        }
      }
    }
    String subscribedOnText = null;
    String nextChargeAttemptText = null;
    String expiresOnText = null;
    // 0x150 is the union of the three presence bits. A date is formatted only when it is present
    // and a format is set.
    if (((dirtyFlags & 0x150) != 0)) {
      if (((dirtyFlags & 0x10) != 0)) {
        if (dateFormat != null) {
          nextChargeAttemptText = dateFormat.format(userGetNextChargeAttempt);
        }
      }
      if (((dirtyFlags & 0x100) != 0)) {
        if (dateFormat != null) {
          expiresOnText = dateFormat.format(userGetExpiresOn);
        }
      }
      if (((dirtyFlags & 0x40) != 0)) {
        if (dateFormat != null) {
          subscribedOnText = dateFormat.format(userGetSubscribedOn);
        }
      }
    }
    final long valuesBitwiseAND7 = dirtyFlags & 0x7;
    String expirationValue = null;
    String renewalValue = null;
    if (valuesBitwiseAND7 != 0) {
      // Missing dates are shown as "-".
      renewalValue = hasNextChargeAttempt ? nextChargeAttemptText : "-";
      if (!hasSubscribedOn) {
        subscribedOnText = "-";
      }
      expirationValue = hasExpiresOn ? expiresOnText : "-";
    } else {
      // The row values are written below only under the same mask, so this value never reaches a
      // view.
      subscribedOnText = null;
    }
    if (((dirtyFlags & 0x6) != 0)) {
      android.databinding.adapters.TextViewBindingAdapter.setText(msisdnText, msisdnTextUserGetMsisdnFormatted);
    }
    // The labels are constant, so they are written only on full invalidation, including the first
    // pass after construction.
    if (((dirtyFlags & 0x4) != 0)) {
      subscribedView.setLabelText("Assinou em");
      expirationView.setLabelText("Ativo até");
      renewalView.setLabelText("Próxima renovação em");
    }
    if (valuesBitwiseAND7 != 0) {
      subscribedView.setValueText(subscribedOnText);
      expirationView.setValueText(expirationValue);
      renewalView.setValueText(renewalValue);
    }
  }

  @Override
  protected boolean onFieldChange(final int localFieldId, final Object variable, final int statusId) {
    // No observable fields are registered (the count passed to super is 0), so there are no field
    // changes to handle.
    return false;
  }
}

/*
 * Copies six views from a coupon item layout into the fields of a CouponAdapter view holder, and
 * nulls them all again in unbind. Each view is required and is cast to its widget type. No click
 * listeners are set here, so unbind only clears fields, and it can run only once.
 */
package br.com.brisarix.fashion.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import br.com.brisarix.oi.fashion.R;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class CouponAdapter$ViewHolder_ViewBinding implements Unbinder {
  private CouponAdapter.ViewHolder target;

  public CouponAdapter$ViewHolder_ViewBinding(CouponAdapter.ViewHolder target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or if the view is not of the given class, so the
    // layout must contain all six views.
    target.imgLogo = Utils.findRequiredViewAsType(source, R.id.img_logo, "field 'imgLogo'", ImageView.class);
    target.textExclusive = Utils.findRequiredViewAsType(source, R.id.text_exclusive, "field 'textExclusive'", TextView.class);
    target.textDescription = Utils.findRequiredViewAsType(source, R.id.text_description, "field 'textDescription'", TextView.class);
    target.textExpirationDate = Utils.findRequiredViewAsType(source, R.id.text_expiration_date, "field 'textExpirationDate'", TextView.class);
    target.buttonSeeCoupom = Utils.findRequiredViewAsType(source, R.id.button_see_coupon, "field 'buttonSeeCoupom'", LinearLayout.class);
    target.imageViewLocked = Utils.findRequiredViewAsType(source, R.id.icon_locked, "field 'imageViewLocked'", ImageView.class);
  }

  @Override
  public void unbind() {
    CouponAdapter.ViewHolder target = this.target;
    // A second unbind call ends up here because the first call nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgLogo = null;
    target.textExclusive = null;
    target.textDescription = null;
    target.textExpirationDate = null;
    target.buttonSeeCoupom = null;
    target.imageViewLocked = null;
  }
}

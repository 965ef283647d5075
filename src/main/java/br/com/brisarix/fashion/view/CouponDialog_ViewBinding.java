/*
 * ButterKnife binding for CouponDialog that fills its six public view fields from the given
 * content view. No click listeners are bound here, because CouponDialog sets them in show.
 */
package br.com.brisarix.fashion.view;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import br.com.brisarix.oi.fashion.R;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class CouponDialog_ViewBinding implements Unbinder {
    private CouponDialog target;

    public CouponDialog_ViewBinding(CouponDialog target, View source) {
        this.target = target;

        // Every lookup goes through findRequiredViewAsType. A layout missing one of these ids, or
        // holding a different view type, fails here instead of leaving a null field.
        target.imageClose = Utils.findRequiredViewAsType(source, R.id.img_close, "field 'imageClose'", ImageView.class);
        target.textTitle = Utils.findRequiredViewAsType(source, R.id.text_title, "field 'textTitle'", TextView.class);
        target.textTitleMessage = Utils.findRequiredViewAsType(source, R.id.text_title_message, "field 'textTitleMessage'", TextView.class);
        target.textCoupon = Utils.findRequiredViewAsType(source, R.id.text_coupon, "field 'textCoupon'", TextView.class);
        target.textDesc = Utils.findRequiredViewAsType(source, R.id.text_description, "field 'textDesc'", TextView.class);
        target.btnGoSite = Utils.findRequiredViewAsType(source, R.id.button_go_to_site, "field 'btnGoSite'", Button.class);
    }

    @Override
    public void unbind() {
        // Clearing target first makes any second unbind throw instead of clearing twice.
        CouponDialog target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.imageClose = null;
        target.textTitle = null;
        target.textTitleMessage = null;
        target.textCoupon = null;
        target.textDesc = null;
        target.btnGoSite = null;
    }
}

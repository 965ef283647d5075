/*
 * Wires StoreCouponPremiumView to its layout: three optional view fields, and four required
 * clickable views whose listeners call the matching handler methods. The clickable views are kept
 * in fields so that unbind can detach their listeners and drop every reference.
 */
package br.com.brisarix.fashion.view;

import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.TextView;

import br.com.brisarix.oi.fashion.R;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class StoreCouponPremiumView_ViewBinding implements Unbinder {
  private StoreCouponPremiumView target;

  private View copyCouponButton;

  private View wantToBePremiumButton;

  private View alreadyPremiumText;

  private View howToUseText;

  /**
   * An optional lookup leaves its field null when the id is absent. The four click targets are
   * required, and a missing one throws.
   */
  public StoreCouponPremiumView_ViewBinding(final StoreCouponPremiumView target, View source) {
    this.target = target;

    View view;
    target.cardViewCoupon = Utils.findOptionalViewAsType(source, R.id.cardview_coupon, "field 'cardViewCoupon'", CardView.class);
    target.textCoupon = Utils.findOptionalViewAsType(source, R.id.text_coupon, "field 'textCoupon'", TextView.class);
    target.cardViewPremium = Utils.findOptionalViewAsType(source, R.id.cardview_premium, "field 'cardViewPremium'", CardView.class);
    view = Utils.findRequiredView(source, R.id.button_copy_coupon, "method 'buttonCopyCouponClick'");
    copyCouponButton = view;
    // DebouncingOnClickListener ignores further clicks until the main thread has handled the one
    // just dispatched, so a fast double tap runs the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.buttonCopyCouponClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.text_how_to_use, "method 'textHowToUseClick'");
    howToUseText = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.textHowToUseClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.button_want_to_be_premium, "method 'buttonWantToBePremiumClick'");
    wantToBePremiumButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.buttonWantToBePremiumClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.text_already_premium, "method 'textAlreadyPremiumClick'");
    alreadyPremiumText = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.textAlreadyPremiumClick();
      }
    });
  }

  @Override
  public void unbind() {
    StoreCouponPremiumView target = this.target;
    // A second unbind throws, since target was nulled by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.cardViewCoupon = null;
    target.textCoupon = null;
    target.cardViewPremium = null;

    // Removing the listeners stops taps from reaching a view whose fields are now null.
    copyCouponButton.setOnClickListener(null);
    copyCouponButton = null;
    howToUseText.setOnClickListener(null);
    howToUseText = null;
    wantToBePremiumButton.setOnClickListener(null);
    wantToBePremiumButton = null;
    alreadyPremiumText.setOnClickListener(null);
    alreadyPremiumText = null;
  }
}

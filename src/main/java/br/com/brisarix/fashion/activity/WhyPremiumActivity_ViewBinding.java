/*
 * Binds the premium screen's button, down-arrow image and close image to a target activity, and
 * undoes that in unbind. The constructor looks up each view in the given source view, stores the
 * button and arrow in the target's fields, and sends clicks to wantBePremium and imageClose. The
 * two clickable views are kept here so that unbind can remove their listeners. unbind may run only
 * once per binding.
 */
package br.com.brisarix.fashion.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import br.com.brisarix.oi.fashion.R;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class WhyPremiumActivity_ViewBinding implements Unbinder {
  private WhyPremiumActivity target;

  /**
   * Kept only so that unbind can remove the click listener. The target's own field is cleared
   * separately.
   */
  private View viewButtonWantBePremium;

  private View viewImageClose;

  public WhyPremiumActivity_ViewBinding(final WhyPremiumActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent from source. The quoted text names the field and
    // method for that error message.
    view = Utils.findRequiredView(source, R.id.button_want_be_premium, "field 'buttonWantBePremium' and method 'wantBePremium'");
    target.buttonWantBePremium = Utils.castView(view, R.id.button_want_be_premium, "field 'buttonWantBePremium'", Button.class);
    viewButtonWantBePremium = view;
    // DebouncingOnClickListener drops a click that arrives right after another, so a double tap
    // calls wantBePremium only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.wantBePremium();
      }
    });
    target.imageDownArrow = Utils.findRequiredViewAsType(source, R.id.image_down_arrow, "field 'imageDownArrow'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.image_close, "method 'imageClose'");
    viewImageClose = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.imageClose();
      }
    });
  }

  @Override
  public void unbind() {
    WhyPremiumActivity target = this.target;
    // target is nulled first, so a second call fails here instead of clearing the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.buttonWantBePremium = null;
    target.imageDownArrow = null;

    viewButtonWantBePremium.setOnClickListener(null);
    viewButtonWantBePremium = null;
    viewImageClose.setOnClickListener(null);
    viewImageClose = null;
  }
}

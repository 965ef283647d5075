/*
 * Wires SignActivity's layout to its fields and click handlers, and undoes that wiring on unbind.
 * The constructor looks up each required view in source, casts it to the field's type and stores
 * it on the target. The five clickable views are also kept in private fields so unbind can remove
 * their listeners. unbind may run only once: a second call throws because target is already null.
 */
package br.com.brisarix.fashion.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import br.com.brisarix.library.view.LoadingView;
import br.com.brisarix.oi.fashion.R;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import br.com.sapereaude.maskedEditText.MaskedEditText;

/**
 * Each click goes through a DebouncingOnClickListener, which forwards in doClick to the matching
 * method on the activity. The activity's bound fields and click methods must stay reachable from
 * this package for these assignments and calls to compile.
 */
public class SignActivity_ViewBinding implements Unbinder {
  private SignActivity target;

  /**
   * These views are kept only so unbind can detach the listeners set in the constructor.
   */
  private View closeView;
  private View continueView;
  private View resendView;
  private View switchView;
  private View termsView;

  public SignActivity_ViewBinding(SignActivity target, View source) {
    this.target = target;

    View view;
    // The description names the field and the method, so a missing view fails with a message
    // naming both.
    view = Utils.findRequiredView(source, R.id.sign_close, "field 'mClose' and method 'onClose'");
    target.mClose = Utils.castView(view, R.id.sign_close, "field 'mClose'", ImageView.class);
    closeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClose(v);
      }
    });
    // Views without a click handler are found and cast in one call.
    target.mNumber = Utils.findRequiredViewAsType(source, R.id.sign_number, "field 'mNumber'", MaskedEditText.class);
    view = Utils.findRequiredView(source, R.id.sign_continue_button, "field 'mContinue' and method 'onContinue'");
    target.mContinue = Utils.castView(view, R.id.sign_continue_button, "field 'mContinue'", Button.class);
    continueView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onContinue(v);
      }
    });
    target.mWarningText = Utils.findRequiredViewAsType(source, R.id.sign_warning_text, "field 'mWarningText'", TextView.class);
    target.mWarningIcon = Utils.findRequiredViewAsType(source, R.id.sign_warning_icon, "field 'mWarningIcon'", ImageView.class);
    target.mDescription = Utils.findRequiredViewAsType(source, R.id.sign_description, "field 'mDescription'", TextView.class);
    view = Utils.findRequiredView(source, R.id.sign_sms_resend_text, "field 'mResendTextView' and method 'resendPinCode'");
    target.mResendTextView = Utils.castView(view, R.id.sign_sms_resend_text, "field 'mResendTextView'", TextView.class);
    resendView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.resendPinCode(v);
      }
    });
    target.mValidatingTextView = Utils.findRequiredViewAsType(source, R.id.sign_sms_validating, "field 'mValidatingTextView'", TextView.class);
    view = Utils.findRequiredView(source, R.id.sign_switcher, "field 'mBottomSwitcher' and method 'onSwitch'");
    target.mBottomSwitcher = Utils.castView(view, R.id.sign_switcher, "field 'mBottomSwitcher'", TextView.class);
    switchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onSwitch(v);
      }
    });
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.sign_title, "field 'mTitle'", TextView.class);
    target.mPrice = Utils.findRequiredViewAsType(source, R.id.sign_price, "field 'mPrice'", TextView.class);
    target.mLoadingView = Utils.findRequiredViewAsType(source, R.id.loading_view, "field 'mLoadingView'", LoadingView.class);
    target.mContent = Utils.findRequiredViewAsType(source, R.id.sign_content, "field 'mContent'", LinearLayout.class);
    // These two fields are plain View, so no cast is needed.
    target.mStandardSubscribeView = Utils.findRequiredView(source, R.id.standard_subscribe, "field 'mStandardSubscribeView'");
    target.mAlternativeSubscribeView = Utils.findRequiredView(source, R.id.alternative_subscribe, "field 'mAlternativeSubscribeView'");
    view = Utils.findRequiredView(source, R.id.sign_terms, "field 'mSignTerms' and method 'onTerms'");
    target.mSignTerms = Utils.castView(view, R.id.sign_terms, "field 'mSignTerms'", TextView.class);
    termsView = view;
    // onTerms takes no View, so the argument v is dropped.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onTerms();
      }
    });
  }

  @Override
  public void unbind() {
    SignActivity target = this.target;
    // target also serves as the bound flag: null means unbind has already run.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields drops the activity's references to views of its layout.
    target.mClose = null;
    target.mNumber = null;
    target.mContinue = null;
    target.mWarningText = null;
    target.mWarningIcon = null;
    target.mDescription = null;
    target.mResendTextView = null;
    target.mValidatingTextView = null;
    target.mBottomSwitcher = null;
    target.mTitle = null;
    target.mPrice = null;
    target.mLoadingView = null;
    target.mContent = null;
    target.mStandardSubscribeView = null;
    target.mAlternativeSubscribeView = null;
    target.mSignTerms = null;

    // The kept views still hold their listeners after the fields are cleared, so each listener is
    // removed explicitly.
    closeView.setOnClickListener(null);
    closeView = null;
    continueView.setOnClickListener(null);
    continueView = null;
    resendView.setOnClickListener(null);
    resendView = null;
    switchView.setOnClickListener(null);
    switchView = null;
    termsView.setOnClickListener(null);
    termsView = null;
  }
}

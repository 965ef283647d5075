/*
 * A card that offers a coupon code to copy, plus links to premium sign-up and sign-in. ButterKnife
 * binds the cards and text and sends four taps to the annotated methods. Copying the code and
 * opening the how-to screen also notify the CouponActionListener, while the two premium links only
 * start activities.
 */
package br.com.brisarix.fashion.view;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.support.design.widget.Snackbar;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.CardView;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import br.com.brisarix.fashion.activity.SignActivity;
import br.com.brisarix.fashion.activity.StoreHowToActivity;
import br.com.brisarix.fashion.activity.WebviewActivity;
import br.com.brisarix.fashion.activity.WhyPremiumActivity;
import br.com.brisarix.fashion.analytics.AnalyticsTracker;
import br.com.brisarix.oi.fashion.R;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

public class StoreCouponPremiumView extends RelativeLayout {

    @BindView(R.id.cardview_coupon) CardView cardViewCoupon;

    @BindView(R.id.text_coupon) TextView textCoupon;

    @BindView(R.id.cardview_premium) CardView cardViewPremium;

    /**
     * The value the copy button puts on the clipboard.
     */
    private String couponCode;
    /**
     * Set through setListener. The copy and how-to handlers call it without a check, so it must be
     * set before those taps or they throw NullPointerException.
     */
    private CouponActionListener listener;

    /**
     * Copies the code as plain text labelled "Código". It then shows a long Snackbar on a white
     * background, restyles its snackbar_text view to bold black, and logs the copy.
     */
    @OnClick(R.id.button_copy_coupon)
    public void buttonCopyCouponClick() {
        ClipboardManager clipboard = (ClipboardManager) getContext().getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData clip = ClipData.newPlainText("Código", couponCode);
        clipboard.setPrimaryClip(clip);

        Snackbar snackbar = Snackbar.make(this, getContext().getString(R.string.text_coupon_copied), Snackbar.LENGTH_LONG);
        View snackbarView = snackbar.getView();
        snackbarView.setBackgroundColor(ContextCompat.getColor(getContext(), android.R.color.white));
        TextView snackbarText = (TextView) snackbarView.findViewById(R.id.snackbar_text);
        snackbarText.setTextColor(ContextCompat.getColor(getContext(), android.R.color.black));
        snackbarText.setTypeface(null, Typeface.BOLD);
        snackbar.show();

        AnalyticsTracker.trackEvent("Cupom", "Salvar", "Copiar código");
        listener.onAction();
    }

    @OnClick(R.id.text_how_to_use)
    public void textHowToUseClick() {
        Intent intent = new Intent(getContext(), StoreHowToActivity.class);
        getContext().startActivity(intent);
        listener.onAction();
    }

    @OnClick(R.id.button_want_to_be_premium)
    public void buttonWantToBePremiumClick() {

        Intent intent = new Intent(getContext(), WhyPremiumActivity.class);
        getContext().startActivity(intent);
    }

    /**
     * Opens SignActivity with "sign" set to true. The result is requested through a cast to
     * WebviewActivity, so the view must be hosted there or the tap throws ClassCastException.
     */
    @OnClick(R.id.text_already_premium)
    public void textAlreadyPremiumClick() {

        Intent intent = new Intent(getContext(), SignActivity.class);
        intent.putExtra("sign", true);
        ((WebviewActivity)getContext()).startActivityForResult(intent, 1);
    }

    /**
     * Only the two-argument constructor used by layout inflation exists; it inflates the layout
     * into this view and then binds the fields and click handlers.
     */
    public StoreCouponPremiumView(Context context, AttributeSet attrs) {
        super(context, attrs);
        View.inflate(context, R.layout.view_store_coupon_premium, this);
        ButterKnife.bind(this);
    }

    public void setListener(CouponActionListener listener) {
        this.listener = listener;
    }

    public interface CouponActionListener {
        public void onAction();
    }
}

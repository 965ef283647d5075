/*
 * Dialog without a title that offers three actions: closing, opening the premium explanation
 * screen, or opening the sign screen with the sign extra set to true. Each of the two navigation
 * actions starts a plain activity with no result expected, then dismisses the dialog.
 */
package br.com.brisarix.fashion.view;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Window;

import br.com.brisarix.fashion.activity.SignActivity;
import br.com.brisarix.fashion.activity.WhyPremiumActivity;
import br.com.brisarix.oi.fashion.R;

import butterknife.ButterKnife;
import butterknife.OnClick;

public class PremiumDialogView extends Dialog {

    public PremiumDialogView(Context context) {
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Window features must be requested before content is set, so this call comes before
        // setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.content_coupon_premium_dialog);
        // Binding looks up views in the dialog content, so it must come after setContentView.
        ButterKnife.bind(this);
    }

    @OnClick(R.id.img_close)
    public void onCloseClick() {
        dismiss();
    }

    @OnClick(R.id.button_want_to_be_premium)
    public void buttonWantToBePremiumClick() {
        final Intent intent = new Intent(getContext(), WhyPremiumActivity.class);
        getContext().startActivity(intent);
        dismiss();
    }

    @OnClick(R.id.text_already_premium)
    public void textAlreadyPremiumClick() {
        final Intent intent = new Intent(getContext(), SignActivity.class);
        intent.putExtra("sign", true);
        getContext().startActivity(intent);
        dismiss();
    }
}

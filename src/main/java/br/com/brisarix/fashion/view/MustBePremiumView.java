/*
 * Paywall view with two actions, each logging an analytics event and then starting an activity for
 * a result with request code 2. One opens the premium explanation screen. The other opens the sign
 * screen with the sign extra set to true. The view has no bound fields, so binding only wires the
 * two click handlers.
 */
package br.com.brisarix.fashion.view;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import br.com.brisarix.fashion.activity.DetailActivity;
import br.com.brisarix.fashion.activity.SignActivity;
import br.com.brisarix.fashion.activity.WhyPremiumActivity;
import br.com.brisarix.fashion.analytics.AnalyticsTracker;
import br.com.brisarix.oi.fashion.R;

import butterknife.ButterKnife;
import butterknife.OnClick;

public class MustBePremiumView extends RelativeLayout {

    public MustBePremiumView(Context context) {
        super(context);
        initView(context, null);
    }

    public MustBePremiumView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context, attrs);
    }

    public MustBePremiumView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context, attrs);
    }

    private void initView(Context context, AttributeSet attrs) {
        View.inflate(context, R.layout.view_must_be_premium, this);
        // Binding must follow inflation, since both click targets live in the inflated layout.
        ButterKnife.bind(this);
    }


    @OnClick(R.id.button_want_to_be_premium)
    public void buttonWantToBePremiumClick() {

        AnalyticsTracker.trackEvent("Banner Freemium", "Selecionar", "Assinar");

        final Intent intent = new Intent(getContext(), WhyPremiumActivity.class);
        ((DetailActivity) getContext()).startActivityForResult(intent, 2);
    }

    @OnClick(R.id.text_already_premium)
    public void textAlreadyPremiumClick() {

        AnalyticsTracker.trackEvent("Banner Freemium", "Selecionar", "Já sou assinante");

        final Intent intent = new Intent(getContext(), SignActivity.class);
        intent.putExtra("sign", true);
        ((DetailActivity) getContext()).startActivityForResult(intent, 2);
    }
}

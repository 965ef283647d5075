package br.com.brisarix.fashion.activity;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import br.com.brisarix.fashion.view.StoreCouponPremiumView;
import br.com.brisarix.library.activity.BaseActivity;
import br.com.brisarix.library.view.LoadingView;
import br.com.brisarix.oi.fashion.R;

import butterknife.BindView;
import butterknife.ButterKnife;

/**
 * Opens the store page given in the "extra.url" extra, over the coupon and premium card.
 */
public class WebviewActivity extends BaseActivity implements StoreCouponPremiumView.CouponActionListener {

    @BindView(R.id.toolbar) Toolbar mToolbar;
    @BindView(R.id.webview) WebView mWebView;
    @BindView(R.id.loading_view) LoadingView mLoadingView;
    @BindView(R.id.store_coupon_premium) StoreCouponPremiumView mCouponPremiumView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_webview);
        ButterKnife.bind(this);
        setSupportActionBar(mToolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        mCouponPremiumView.setListener(this);
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                mLoadingView.hide();
            }
        });
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.loadUrl(getIntent().getStringExtra("extra.url"));
    }

    /**
     * The coupon was copied or its how-to opened, so the card makes way for the page.
     */
    @Override
    public void onAction() {
        mCouponPremiumView.setVisibility(View.GONE);
    }

    /**
     * Up finishes this screen, so the one that opened it comes back as it was.
     */
    @Override
    public boolean onSupportNavigateUp() {
        finish();
        return true;
    }

}

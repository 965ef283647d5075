/*
 * Finds WebviewActivity's toolbar, web view, loading view and coupon card in the source view tree
 * and stores them in its fields; unbind clears all four and throws if called again.
 */
package br.com.brisarix.fashion.activity;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.webkit.WebView;

import br.com.brisarix.fashion.view.StoreCouponPremiumView;
import br.com.brisarix.library.view.LoadingView;
import br.com.brisarix.oi.fashion.R;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class WebviewActivity_ViewBinding implements Unbinder {
  private WebviewActivity target;

  public WebviewActivity_ViewBinding(WebviewActivity target, View source) {
    this.target = target;

    // Each lookup throws if its view is missing or of another type, so a bind that completes
    // leaves none of the four fields null.
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mWebView = Utils.findRequiredViewAsType(source, R.id.webview, "field 'mWebView'", WebView.class);
    target.mLoadingView = Utils.findRequiredViewAsType(source, R.id.loading_view, "field 'mLoadingView'", LoadingView.class);
    target.mCouponPremiumView = Utils.findRequiredViewAsType(source, R.id.store_coupon_premium, "field 'mCouponPremiumView'", StoreCouponPremiumView.class);
  }

  @Override
  public void unbind() {
    WebviewActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
    target.mWebView = null;
    target.mLoadingView = null;
    target.mCouponPremiumView = null;
  }
}

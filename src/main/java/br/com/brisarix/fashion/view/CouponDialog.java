/*
 * Shows a coupon in a dialog built around a single content view that is reused on every call. The
 * coupon's link decides the mode. Without a link, the dialog explains an in-store coupon and its
 * button only closes it. With a link, its button copies the coupon value to the clipboard and
 * opens the link in a browser. Texts, button label and analytics names differ per mode, while the
 * coupon value and the close icon behave the same in both.
 */
package br.com.brisarix.fashion.view;

import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import br.com.brisarix.fashion.analytics.AnalyticsTracker;
import br.com.brisarix.fashion.model.Coupon;
import br.com.brisarix.fashion.util.HtmlUtils;
import br.com.brisarix.oi.fashion.R;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.Locale;

public class CouponDialog {

    @BindView(R.id.img_close)
    public ImageView imageClose;

    @BindView(R.id.text_title)
    public TextView textTitle;

    @BindView(R.id.text_title_message)
    public TextView textTitleMessage;

    @BindView(R.id.text_coupon)
    public TextView textCoupon;

    @BindView(R.id.text_description)
    public TextView textDesc;

    @BindView(R.id.button_go_to_site)
    public Button btnGoSite;

    private View contentView;

    /**
     * Fields are bound from the given view once, and each show call then places this same view
     * into a new Dialog.
     */
    public CouponDialog(View contentView) {
        ButterKnife.bind(this, contentView);
        this.contentView = contentView;
    }

    public void show(final Coupon coupon, final Context context) {

        // A new Dialog is made on every call. The texts and listeners set below overwrite those of
        // any earlier coupon on the shared views.
        final Dialog alertDialog = new Dialog(context);
        alertDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // A dialog shown before still holds the content view, so it is taken out of it first.
        if (contentView.getParent() != null)
            ((ViewGroup) contentView.getParent()).removeView(contentView);
        alertDialog.setContentView(contentView);
        // Back presses and outside taps do not close the dialog. The close icon dismisses it in
        // both modes, and the main button does so only for coupons without a link.
        alertDialog.setCancelable(false);
        alertDialog.setCanceledOnTouchOutside(false);

        // A null or empty link selects the in-store texts; TextUtils.isEmpty covers the null case
        // as well.
        if (coupon.getLink() == null || TextUtils.isEmpty(coupon.getLink())) {

            textTitle.setText(HtmlUtils.fromHtml(context.getResources().getString(R.string.dialog_coupon_message_rescued)));
            textTitleMessage.setText(context.getResources().getString(R.string.dialog_coupon_message_rescued_message));
            textDesc.setText(HtmlUtils.fromHtml(context.getResources().getString(R.string.dialog_coupon_show)));
            btnGoSite.setText(context.getString(R.string.text_permission_dialog_positive).toUpperCase(Locale.getDefault()));

            AnalyticsTracker.trackScreen(String.format(Locale.getDefault(), "Descontos - Loja física -  %1$s - %2$s", coupon.getName(), coupon.getTitle()));

        } else {

            textTitle.setText(HtmlUtils.fromHtml(context.getResources().getString(R.string.dialog_coupon_message_rescued)));
            textTitleMessage.setText(context.getResources().getString(R.string.dialog_coupon_message_copied_message));
            textDesc.setText(HtmlUtils.fromHtml(context.getResources().getString(R.string.dialog_coupon_open)));
            btnGoSite.setText(context.getString(R.string.dialog_coupon_go_to_site).toUpperCase(Locale.getDefault()));

            AnalyticsTracker.trackScreen(String.format(Locale.getDefault(), "Descontos - Loja online - %1$s - %2$s", coupon.getName(), coupon.getTitle()));
        }

        textCoupon.setText(coupon.getValue());

        btnGoSite.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (coupon.getLink() == null || TextUtils.isEmpty(coupon.getLink())) {
                    AnalyticsTracker.trackEvent("Cupom", "OK, entendi", coupon.getName() + " " + coupon.getTitle());
                    alertDialog.dismiss();
                } else {
                    AnalyticsTracker.trackEvent("Cupom", "Ir para o site", coupon.getName() + " " + coupon.getTitle());
                    AnalyticsTracker.trackAirshipEvent("direcionamento_site");

                    String url = coupon.getLink();
                    if (!url.startsWith("http://") && !url.startsWith("https://"))
                        url = "http://" + url;

                    // The coupon value is copied before the browser opens so it can be pasted on
                    // the site. The dialog stays open behind the browser.
                    ClipboardManager myClipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                    ClipData myClip = ClipData.newPlainText("", coupon.getValue());
                    myClipboard.setPrimaryClip(myClip);

                    Intent browse = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    context.startActivity(browse);
                }
            }
        });

        imageClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AnalyticsTracker.trackEvent("Cupom", "Fechar", coupon.getName() + " " + coupon.getTitle());
                alertDialog.dismiss();
            }
        });

        AnalyticsTracker.trackAirshipEvent("viu_cupom");
        alertDialog.show();
    }
}

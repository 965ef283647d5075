/*
 * Shows coupons in a RecyclerView list, one item_coupon row per coupon, and opens a dialog when a
 * row's button is tapped. The inner ViewHolder fills each row: it loads the logo with Picasso,
 * shows the end date and description, and gives the row either a locked or an open look. The
 * exclusiveMode flag and each coupon's premium flag decide whether a tap tracks an analytics event
 * and opens the premium dialog, or opens the coupon dialog. New coupons are only appended,
 * followed by a full refresh.
 */
package br.com.brisarix.fashion.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import br.com.brisarix.fashion.analytics.AnalyticsTracker;
import br.com.brisarix.fashion.model.Coupon;
import br.com.brisarix.fashion.util.DrawableUtils;
import br.com.brisarix.fashion.view.CouponDialog;
import br.com.brisarix.fashion.view.PremiumDialogView;
import br.com.brisarix.oi.fashion.R;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

public class CouponAdapter extends RecyclerView.Adapter<CouponAdapter.ViewHolder> {

  private final Context context;

  private List<Coupon> coupons;

  /**
   * When true, coupons that are not premium are shown locked, and tapping them leads to the
   * premium dialog.
   */
  private boolean exclusiveMode;

  public CouponAdapter(Context context, boolean exclusiveMode) {
    this.context = context;
    this.exclusiveMode = exclusiveMode;
    coupons = new ArrayList<>();
  }

  /**
   * No refresh is triggered. Rows already on screen keep their look until they are rebound, but
   * their click handlers read the flag at tap time.
   */
  public void setExclusiveMode(boolean exclusiveMode) {
    this.exclusiveMode = exclusiveMode;
  }

  @Override
  public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    return inflateViewHolder(parent, viewType);
  }

  public ViewHolder inflateViewHolder(ViewGroup parent, int viewType) {
    View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_coupon, parent, false);
    return new ViewHolder(v);
  }

  @Override
  public void onBindViewHolder(ViewHolder holder, int position) {
    bindItem(holder, position);
  }

  public void bindItem(ViewHolder holder, int position) {
    holder.bind(coupons.get(position));
  }

  @Override
  public int getItemCount() {
    return coupons.size();
  }

  /**
   * Items are appended, never replaced, so calling this twice with the same list shows each coupon
   * twice.
   */
  public void addCoupons(List<Coupon> items) {
    this.coupons.addAll(items);
    notifyDataSetChanged();
  }

  class ViewHolder extends RecyclerView.ViewHolder {

    @BindView(R.id.img_logo) ImageView imgLogo;
    @BindView(R.id.text_exclusive) TextView textExclusive;
    @BindView(R.id.text_description) TextView textDescription;
    @BindView(R.id.text_expiration_date) TextView textExpirationDate;
    @BindView(R.id.button_see_coupon) LinearLayout buttonSeeCoupom;
    @BindView(R.id.icon_locked) ImageView imageViewLocked;

    private ViewHolder(View itemView) {
      super(itemView);
      ButterKnife.bind(this, itemView);
    }

    public void bind(final Coupon coupon) {

      // A relative imageLink is preferred and is prefixed with the API base URL. logoUrl is used
      // as it is. With neither, imgLogo keeps whatever image a recycled row last loaded.
      if (coupon.getImageLink() != null && !TextUtils.isEmpty(coupon.getImageLink())) {
        Picasso.with(context).load(context.getString(R.string.api_base_url) + coupon.getImageLink())
            .into(imgLogo);
      } else if (coupon.getLogoUrl() != null && !TextUtils.isEmpty(coupon.getLogoUrl())) {
        Picasso.with(context).load(coupon.getLogoUrl()).into(imgLogo);
      }

      // Only the first ten characters of the trimmed formatted date are shown. For example, a
      // 16-character value keeps its first 10 characters, while a value shorter than 10 throws
      // StringIndexOutOfBoundsException.
      textExpirationDate.setText(
          context.getString(R.string.coupon_item_ends_date,
              coupon.getFormattedEndsAt().trim().substring(0, 10)));
      textDescription.setText(coupon.getDescription().trim());

      buttonSeeCoupom.setOnClickListener(new View.OnClickListener() {

        @Override
        public void onClick(View v) {

          // This check runs on click, so it uses exclusiveMode as it is at that moment, not as it
          // was at bind time.
          if (!coupon.isPremium() && exclusiveMode) {
            AnalyticsTracker.trackEvent(
                "Ver cupom",
                "Exclusivo para assinantes",
                coupon.getName()
                    + " "
                    + coupon.getTitle()
            );
            showPremiumDialog();

          } else {
            AnalyticsTracker.trackEvent(
                "Ver cupom",
                "Sucesso",
                coupon.getName()
                    + " "
                    + coupon.getTitle()
            );
            showCouponDialog(coupon);
          }
        }
      });

      // Both branches set the background and both icons, because a recycled holder may still carry
      // the locked or open look of another coupon.
      if (!coupon.isPremium() && exclusiveMode) {
        buttonSeeCoupom.setBackground(
            DrawableUtils.getDrawable(context, R.drawable.button_see_coupon_disabled_status));
        imageViewLocked.setVisibility(View.VISIBLE);
        textExclusive.setVisibility(View.VISIBLE);
      } else {
        buttonSeeCoupom.setBackground(
            DrawableUtils.getDrawable(context, R.drawable.button_see_coupon));
        buttonSeeCoupom.setEnabled(true);
        imageViewLocked.setVisibility(View.GONE);
        textExclusive.setVisibility(View.INVISIBLE);
      }
    }

    private void showPremiumDialog() {
      new PremiumDialogView(context).show();
    }

    private void showCouponDialog(Coupon coupon) {
      // The view is inflated without a parent, so the layout root's layout params are not applied.
      // CouponDialog takes this view and shows the coupon in it.
      View contentDialog =
          LayoutInflater.from(context).inflate(R.layout.content_coupom_dialog, null);
      CouponDialog couponDialog = new CouponDialog(contentDialog);
      couponDialog.show(coupon, context);
    }
  }
}

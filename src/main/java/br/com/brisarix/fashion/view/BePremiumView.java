/*
 * Banner view that inflates its own layout and binds its child views. It sizes a shadow strip to a
 * sixth of the screen height, then fades itself out five seconds after creation. Its button logs
 * an analytics event and opens the premium explanation screen for a result. The banner text is set
 * from outside through setTextIniArticleReaded.
 */
package br.com.brisarix.fashion.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import br.com.brisarix.fashion.activity.WhyPremiumActivity;
import br.com.brisarix.fashion.analytics.AnalyticsTracker;
import br.com.brisarix.fashion.util.DimenUtil;
import br.com.brisarix.library.activity.BaseActivity;
import br.com.brisarix.oi.fashion.R;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

public class BePremiumView extends RelativeLayout {

    @BindView(R.id.layout_view_be_premium)
    RelativeLayout layoutViewBePremium;

    @BindView(R.id.text_ini_article_readed)
    TextView textIniArticleReaded;

    @BindView(R.id.button_want_to_be_premium)
    TextView buttonWantToBePremium;

    @BindView(R.id.view_shadow_bottom_top)
    View shadowView;

    public BePremiumView(Context context) {
        super(context);
        initView(context, null);
    }

    public BePremiumView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context, attrs);
    }

    public BePremiumView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context, attrs);
    }

    private void initView(Context context, AttributeSet attrs) {
        View.inflate(context, R.layout.view_be_premium, this);
        // Binding fills the annotated fields and wires the button click, and every later step in
        // this method depends on those fields being set.
        ButterKnife.bind(this);

        // Must run after binding, since it reads shadowView.
        updateShadowHeight();

        // The check runs 5000 ms later, so a banner that is hidden or detached at that moment is
        // not faded by this runnable. The animation keeps the vertical offset at 0 while fading
        // alpha to 0. Setting GONE at the end removes the banner from layout, so it stops taking
        // space and touches.
        layoutViewBePremium.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (isShown()) {
                    layoutViewBePremium.animate()
                            .translationY(0)
                            .alpha(0f)
                            .setListener(new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationEnd(Animator animation) {
                            super.onAnimationEnd(animation);
                            layoutViewBePremium.setVisibility(GONE);
                        }
                    });
                }
            }
        }, 5000);
    }

    public void setTextIniArticleReaded(String text) {
        textIniArticleReaded.setText(text);
    }

    @OnClick(R.id.button_want_to_be_premium)
    public void buttonWantToBePremiumClick() {
        AnalyticsTracker.trackEvent("Banner Freemium", "Selecionar", "Assinar");

        // The context must be a BaseActivity, or the cast throws ClassCastException. Request code
        // 2 is what the host activity receives in its result callback.
        final Intent intent = new Intent(getContext(), WhyPremiumActivity.class);
        ((BaseActivity) getContext()).startActivityForResult(intent, 2);
    }

    public void updateShadowHeight() {
        // Integer division by 6: a screen height of 1920 px gives a 320 px shadow. requestLayout
        // then applies the new height, since changing the LayoutParams alone does not trigger a
        // new measure.
        int shadowHeight = DimenUtil.getScreenSize(getContext()).y / 6;
        shadowView.getLayoutParams().height = shadowHeight;
        shadowView.requestLayout();
    }
}

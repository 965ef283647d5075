/*
 * ButterKnife binding for BePremiumView. The constructor finds each required view by id, casts it
 * and stores it in the target's fields. It also attaches a debounced click listener that calls
 * buttonWantToBePremiumClick. unbind reverses this exactly once, clearing the fields and the
 * listener.
 */
package br.com.brisarix.fashion.view;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import br.com.brisarix.oi.fashion.R;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class BePremiumView_ViewBinding implements Unbinder {
    private BePremiumView target;

    private View buttonWantToBePremiumView;

    public BePremiumView_ViewBinding(final BePremiumView target, View source) {
        this.target = target;

        View view;
        target.layoutViewBePremium = Utils.findRequiredViewAsType(source, R.id.layout_view_be_premium, "field 'layoutViewBePremium'", RelativeLayout.class);
        target.textIniArticleReaded = Utils.findRequiredViewAsType(source, R.id.text_ini_article_readed, "field 'textIniArticleReaded'", TextView.class);
        // The button is looked up once and serves both as the bound field and as the click source.
        view = Utils.findRequiredView(source, R.id.button_want_to_be_premium, "field 'buttonWantToBePremium' and method 'buttonWantToBePremiumClick'");
        target.buttonWantToBePremium = Utils.castView(view, R.id.button_want_to_be_premium, "field 'buttonWantToBePremium'", TextView.class);
        // Kept here because unbind clears the target's field before it removes the listener.
        buttonWantToBePremiumView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.buttonWantToBePremiumClick();
            }
        });
        target.shadowView = Utils.findRequiredView(source, R.id.view_shadow_bottom_top, "field 'shadowView'");
    }

    @Override
    public void unbind() {
        BePremiumView target = this.target;
        // A second unbind call finds target already null and throws, so unbinding is allowed only
        // once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.layoutViewBePremium = null;
        target.textIniArticleReaded = null;
        target.buttonWantToBePremium = null;
        target.shadowView = null;

        buttonWantToBePremiumView.setOnClickListener(null);
        buttonWantToBePremiumView = null;
    }
}

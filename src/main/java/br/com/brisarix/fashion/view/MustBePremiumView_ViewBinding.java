/*
 * ButterKnife binding for MustBePremiumView that finds its two required clickable views and
 * attaches debounced listeners calling the matching click methods. unbind detaches both listeners
 * and can run only once.
 */
package br.com.brisarix.fashion.view;

import android.view.View;

import br.com.brisarix.oi.fashion.R;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class MustBePremiumView_ViewBinding implements Unbinder {
    private MustBePremiumView target;

    private View buttonWantToBePremiumView;
    private View textAlreadyPremiumView;

    public MustBePremiumView_ViewBinding(final MustBePremiumView target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.button_want_to_be_premium, "method 'buttonWantToBePremiumClick'");
        // The views are kept here so unbind can remove their listeners, since the target has no
        // fields holding them.
        buttonWantToBePremiumView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.buttonWantToBePremiumClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.text_already_premium, "method 'textAlreadyPremiumClick'");
        textAlreadyPremiumView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.textAlreadyPremiumClick();
            }
        });
    }

    @Override
    public void unbind() {
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Once target is null, a repeat call throws before it touches the already cleared views.
        target = null;

        buttonWantToBePremiumView.setOnClickListener(null);
        buttonWantToBePremiumView = null;
        textAlreadyPremiumView.setOnClickListener(null);
        textAlreadyPremiumView = null;
    }
}

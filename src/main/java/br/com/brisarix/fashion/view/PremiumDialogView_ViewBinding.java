/*
 * ButterKnife binding for PremiumDialogView that finds three required clickable views by id. It
 * attaches a debounced listener to each, calling onCloseClick, buttonWantToBePremiumClick or
 * textAlreadyPremiumClick. The binding holds the views itself, since the dialog has no bound
 * fields, and unbind detaches all three listeners once.
 */
package br.com.brisarix.fashion.view;

import android.view.View;

import br.com.brisarix.oi.fashion.R;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class PremiumDialogView_ViewBinding implements Unbinder {
    private PremiumDialogView target;

    private View imageCloseView;
    private View buttonWantToBePremiumView;
    private View textAlreadyPremiumView;

    public PremiumDialogView_ViewBinding(final PremiumDialogView target, View source) {
        this.target = target;

        // One local variable is reused for each lookup, and the field assignment after each lookup
        // keeps that view for unbind.
        View view;
        view = Utils.findRequiredView(source, R.id.img_close, "method 'onCloseClick'");
        imageCloseView = view;
        // DebouncingOnClickListener ignores further clicks that arrive right after one is handled,
        // so a quick double tap does not run the action twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onCloseClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.button_want_to_be_premium, "method 'buttonWantToBePremiumClick'");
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
        // Clearing target first means a second unbind throws instead of running on views that are
        // already nulled.
        target = null;

        imageCloseView.setOnClickListener(null);
        imageCloseView = null;
        buttonWantToBePremiumView.setOnClickListener(null);
        buttonWantToBePremiumView = null;
        textAlreadyPremiumView.setOnClickListener(null);
        textAlreadyPremiumView = null;
    }
}

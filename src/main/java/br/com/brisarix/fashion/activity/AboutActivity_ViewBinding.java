/*
 * Connects an AboutActivity to the views under a given root view and routes their clicks to its
 * handlers. The constructor stores the toolbar, terms and e-mail views in the activity's fields,
 * failing if any is missing or of the wrong type. It then sets click listeners that call
 * onTermsClick, onSendEmail and onPrivacyClick. The privacy view gets a listener but no field.
 * unbind undoes all of this once; a second call throws.
 */
package br.com.brisarix.fashion.activity;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import br.com.brisarix.oi.fashion.R;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class AboutActivity_ViewBinding implements Unbinder {
    private AboutActivity target;

    /**
     * These are kept only so unbind can remove the listeners again, since the privacy view is not
     * stored anywhere in the activity.
     */
    private View termsView;
    private View emailView;
    private View privacyView;

    public AboutActivity_ViewBinding(final AboutActivity target, View source) {
        this.target = target;

        target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);

        View view = Utils.findRequiredView(source, R.id.sobre_termos, "field 'mTermosTextView' and method 'onTermsClick'");
        target.mTermosTextView = Utils.castView(view, R.id.sobre_termos, "field 'mTermosTextView'", TextView.class);
        termsView = view;
        // A debounced listener, so a quick double tap runs the handler once rather than opening
        // the same screen twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onTermsClick(p0);
            }
        });

        view = Utils.findRequiredView(source, R.id.sobre_email, "field 'mEmailTextView' and method 'onSendEmail'");
        target.mEmailTextView = Utils.castView(view, R.id.sobre_email, "field 'mEmailTextView'", TextView.class);
        emailView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onSendEmail(p0);
            }
        });

        view = Utils.findRequiredView(source, R.id.politica_privacidade, "method 'onPrivacyClick'");
        privacyView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onPrivacyClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        AboutActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target before anything else means a repeated unbind fails at the check above
        // instead of touching the views again.
        this.target = null;

        target.mToolbar = null;
        target.mTermosTextView = null;
        target.mEmailTextView = null;

        termsView.setOnClickListener(null);
        termsView = null;
        emailView.setOnClickListener(null);
        emailView = null;
        privacyView.setOnClickListener(null);
        privacyView = null;
    }
}

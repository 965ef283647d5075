/*
 * Binds IntroActivity's pager, indicator and background image fields. It routes clicks on the
 * subscriber text to OnMemberClick and clicks on the continue button to onContinue. The two
 * clickable views are kept so that unbind can detach their listeners as well as null the fields.
 */
package br.com.brisarix.fashion.activity;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import br.com.brisarix.library.view.PageIndicatorView;
import br.com.brisarix.oi.fashion.R;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class IntroActivity_ViewBinding implements Unbinder {

    private IntroActivity target;
    private View memberView;
    private View continueView;

    public IntroActivity_ViewBinding(IntroActivity target, View source) {
        this.target = target;

        target.mPager = Utils.findRequiredViewAsType(source, R.id.intro_pager, "field 'mPager'", ViewPager.class);
        target.mIndicator = Utils.findRequiredViewAsType(source, R.id.intro_pager_indicator, "field 'mIndicator'", PageIndicatorView.class);
        target.mBgImageView = Utils.findRequiredViewAsType(source, R.id.intro_bg_image, "field 'mBgImageView'", ImageView.class);

        memberView = Utils.findRequiredView(source, R.id.assinante_textview, "method 'OnMemberClick'");
        // The debouncing listener ignores further clicks until the next frame, so a quick double
        // tap does not open sign-in twice.
        memberView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View callback) {
                target.OnMemberClick(callback);
            }
        });

        continueView = Utils.findRequiredView(source, R.id.conhecer_button, "method 'onContinue'");
        continueView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View callback) {
                // Passes the real clicked view, so onContinue takes its tap path and leaves the
                // intent flags unset.
                target.onContinue(callback);
            }
        });

    }

    @Override
    public void unbind() {
        IntroActivity target = this.target;
        // Throws on a second unbind because the first one cleared target.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.mPager = null;
        target.mIndicator = null;
        target.mBgImageView = null;

        // Removing the listeners drops their hold on the activity, which they captured as target.
        memberView.setOnClickListener(null);
        memberView = null;
        continueView.setOnClickListener(null);
        continueView = null;
    }
}

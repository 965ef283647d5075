/*
 * Shows the About screen, a toolbar with an up arrow and three tappable entries: terms, privacy
 * policy and an e-mail address. Tapping terms opens TermsActivity. Tapping privacy opens an
 * external link or PrivacyActivity. Tapping the address opens a chooser of apps that handle a
 * mailto address. ButterKnife fills the view fields and attaches the click handlers once the
 * layout is set.
 */
package br.com.brisarix.fashion.activity;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import br.com.brisarix.fashion.analytics.AnalyticsTracker;
import br.com.brisarix.library.activity.BaseActivity;
import br.com.brisarix.oi.fashion.R;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

public class AboutActivity extends BaseActivity {
    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.sobre_email)
    TextView mEmailTextView;
    @BindView(R.id.sobre_termos)
    TextView mTermosTextView;
    private ViewDataBinding binding;


    @OnClick(R.id.sobre_termos)
    public void onTermsClick(View view) {
        Intent intent = new Intent(this, TermsActivity.class);
        startActivity(intent);
    }

    @OnClick(R.id.politica_privacidade)
    public void onPrivacyClick(View view) {
        String privacyExternalLink = getString(R.string.privacy_exteranl_link);
        // A non-empty privacy_exteranl_link resource is parsed as a URI and handed to whatever app
        // handles ACTION_VIEW. Otherwise the in-app PrivacyActivity is shown instead.
        if (privacyExternalLink != null && !privacyExternalLink.isEmpty()) {

            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(privacyExternalLink));
            startActivity(intent);
        } else {
            Intent intent = new Intent(this, PrivacyActivity.class);
            startActivity(intent);
        }
    }

    @OnClick(R.id.sobre_email)
    public void onSendEmail(View view) {
        Intent emailIntent = new Intent(Intent.ACTION_SENDTO);
        Uri emailUri = Uri.fromParts("mailto", getString(R.string.email_gold), null);
        emailIntent.setData(emailUri);
        startActivity(Intent.createChooser(emailIntent, "Escolha como mandar o e-mail:"));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_about);
        // Must come after setContentView, because ButterKnife looks up the views in the layout
        // that was just set.
        ButterKnife.bind(this);
        AnalyticsTracker.trackScreen("Sobre");

        setSupportActionBar(mToolbar);
        // getSupportActionBar returns the toolbar here only because setSupportActionBar ran on the
        // line above.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }
}

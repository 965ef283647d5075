/*
 * Binds the account layout and gives it a day/month/year date format and the user from each
 * UserLoaded event. The sign-out button posts SyncUserRequest, and the screen closes when a
 * SyncUserSucceeded event arrives.
 */
package br.com.brisarix.fashion.activity;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;

import br.com.brisarix.fashion.databinding.ProfileBinding;
import br.com.brisarix.fashion.util.DateUtils;
import br.com.brisarix.library.activity.BaseActivity;
import br.com.brisarix.library.events.ApiEventHandler;
import br.com.brisarix.oi.fashion.R;

import butterknife.BindView;
import butterknife.ButterKnife;

import de.greenrobot.event.EventBus;

import java.text.SimpleDateFormat;

/**
 * "Minha conta": the signed-in user's number and subscription dates, from the sticky UserLoaded,
 * and a sign-out button that closes the screen once the sign-out went through.
 */
public class SubscriptionActivity extends BaseActivity {

    @BindView(R.id.toolbar) Toolbar mToolbar;

    private ProfileBinding binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_subscription);
        setEventOptions(true, true);
        ButterKnife.bind(this);
        setSupportActionBar(mToolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // The pattern gives a zero-padded two-digit day and month and a four-digit year, in the
        // pt-BR locale from DateUtils.
        binding.setDateFormat(new SimpleDateFormat("dd/MM/yyyy", DateUtils.ptBrLocale));
        // The click only posts the request; nothing else here ends the screen, so a sign-out that
        // never succeeds leaves it open.
        binding.signOutButton.setOnClickListener(view -> EventBus.getDefault().post(new ApiEventHandler.SyncUserRequest()));
    }

    public void onEvent(ApiEventHandler.UserLoaded event) {
        binding.setUser(event.user);
    }

    public void onEvent(ApiEventHandler.SyncUserSucceeded event) {
        finish();
    }

}

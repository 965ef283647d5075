/*
 * Binds the settings layout, sends each switch change as a FlagRequest event, and reacts to the
 * user and flag-failure events that EventBus delivers to the onEvent methods.
 */
package br.com.brisarix.fashion.activity;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;

import br.com.brisarix.fashion.databinding.PushSettingBinding;
import br.com.brisarix.library.activity.BaseActivity;
import br.com.brisarix.library.events.ApiEventHandler;
import br.com.brisarix.oi.fashion.R;

import butterknife.BindView;
import butterknife.ButterKnife;

import de.greenrobot.event.EventBus;

/**
 * The push setting of the loaded user. A change asks the server to switch push; a refusal puts the
 * switch back to the user's flag.
 */
public class SettingsActivity extends BaseActivity {

    @BindView(R.id.toolbar) Toolbar mToolbar;

    private PushSettingBinding binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The binding is kept in a field because both onEvent handlers use it.
        binding = DataBindingUtil.setContentView(this, R.layout.activity_settings);
        setEventOptions(true, true);
        ButterKnife.bind(this);
        setSupportActionBar(mToolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // The switch itself is not touched here; only the posted request carries the new checked
        // value.
        binding.pushSetting.setOnSettingChangeListener((view, checked) -> EventBus.getDefault().post(new ApiEventHandler.FlagRequest(checked)));
    }

    public void onEvent(ApiEventHandler.UserLoaded event) {
        binding.setUser(event.user);
    }

    public void onEvent(ApiEventHandler.FlagFailed event) {
        // A full rebind redraws the switch from the user already set on the binding.
        binding.invalidateAll();
    }

}

package br.com.brisarix.fashion.activity;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;

import br.com.brisarix.library.activity.BaseActivity;
import br.com.brisarix.oi.fashion.R;

import butterknife.BindView;
import butterknife.ButterKnife;

/**
 * Shows a static text under a toolbar with an up arrow.
 */
public class StoreHowToActivity extends BaseActivity {

    @BindView(R.id.toolbar) Toolbar mToolbar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_store_how_to);
        ButterKnife.bind(this);
        setSupportActionBar(mToolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    /**
     * Up finishes this screen, so the one that opened it comes back as it was.
     */
    @Override
    public boolean onSupportNavigateUp() {
        finish();
        return true;
    }

}

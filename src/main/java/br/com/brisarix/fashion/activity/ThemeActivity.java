package br.com.brisarix.fashion.activity;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;

import br.com.brisarix.fashion.fragments.ListingsFragment;
import br.com.brisarix.library.activity.BaseActivity;
import br.com.brisarix.oi.fashion.R;

import butterknife.BindView;
import butterknife.ButterKnife;

/**
 * Lists one theme's articles under a toolbar titled with the theme name. Extras: "title" and
 * "themeId" (long).
 */
public class ThemeActivity extends BaseActivity {

    @BindView(R.id.toolbar) Toolbar mToolbar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_theme);
        ButterKnife.bind(this);
        setSupportActionBar(mToolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        setTitle(getIntent().getStringExtra("title"));

        // A recreated activity gets its fragment back from the fragment manager.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.theme_container, ListingsFragment.newInstance(getIntent().getLongExtra("themeId", 0)))
                    .commit();
        }
    }

}

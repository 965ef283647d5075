package br.com.brisarix.fashion.activity;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.widget.EditText;

import br.com.brisarix.fashion.view.SearchResultsView;
import br.com.brisarix.library.activity.BaseActivity;
import br.com.brisarix.oi.fashion.R;

import butterknife.BindView;
import butterknife.ButterKnife;

import de.greenrobot.event.EventBus;

/**
 * Searches articles by the text typed in the toolbar, or at once by the tag in the "TAG_EXTRA"
 * extra. The results view gets its search events while this activity is started.
 */
public class SearchActivity extends BaseActivity {

    @BindView(R.id.toolbar) Toolbar mToolbar;
    @BindView(R.id.search_text) EditText mSearchText;
    @BindView(R.id.search_results) SearchResultsView mSearchResults;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);
        ButterKnife.bind(this);
        setSupportActionBar(mToolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        mSearchText.setOnEditorActionListener((view, actionId, keyEvent) -> {
            String query = view.getText().toString();
            // An empty query clears the results and sends nothing.
            if (query.trim().isEmpty()) {
                mSearchResults.clear();
            } else {
                mSearchResults.search(query, 1);
            }
            return true;
        });

        String tag = getIntent().getStringExtra("TAG_EXTRA");
        if (tag != null) {
            mSearchResults.search(null, tag, 1);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        EventBus.getDefault().register(mSearchResults);
    }

    @Override
    public void onStop() {
        EventBus.getDefault().unregister(mSearchResults);
        super.onStop();
    }

}

/*
 * Shows a FAQ list. On the first start it posts one FaqRequest on the EventBus, and when a
 * FaqSuccess answering that exact request object arrives, its entries go to a BindingAdapter shown
 * as a vertical list with dividers.
 */
package br.com.brisarix.fashion.activity;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;

import br.com.brisarix.library.activity.BaseActivity;
import br.com.brisarix.library.events.FaqHandler;
import br.com.brisarix.library.model.Faq;
import br.com.brisarix.library.recyclerview.adapter.BindingAdapter;
import br.com.brisarix.library.recyclerview.decoration.DrawableDividerDecoration;
import br.com.brisarix.oi.fashion.R;

import butterknife.BindView;
import butterknife.ButterKnife;

import de.greenrobot.event.EventBus;

public class HelpActivity extends BaseActivity {

    @BindView(R.id.toolbar) Toolbar mToolbar;
    @BindView(R.id.help_recycler) RecyclerView mRecycler;

    private BindingAdapter<Faq> adapter;
    /**
     * Kept so that responses can be matched by identity; null until the first onStart.
     */
    private FaqHandler.FaqRequest request;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_help);
        ButterKnife.bind(this);

        setEventsEnabled(true);
        adapter = new BindingAdapter<>(this, R.layout.item_help, 2);
        mRecycler.setLayoutManager(new LinearLayoutManager(this));
        mRecycler.addItemDecoration(new DrawableDividerDecoration(this, ContextCompat.getDrawable(this, R.drawable.line_divider)));
        mRecycler.setAdapter(adapter);

        setSupportActionBar(mToolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Only the first start posts. A stop and restart keeps what was loaded, and after a
        // FaqFailure the field stays set, so no new request is posted.
        if (request == null) {
            request = new FaqHandler.FaqRequest();
            EventBus.getDefault().post(request);
        }
    }

    public void onEvent(FaqHandler.FaqSuccess event) {
        // The identity check drops FaqSuccess events that answer requests posted elsewhere.
        if (request == event.value) {
            adapter.setItems(event.faqs);
        }
    }

    public void onEvent(FaqHandler.FaqFailure event) {
    }
}

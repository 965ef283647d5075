/*
 * Shows paged article search results, with searches sent over the default EventBus instead of
 * called directly. search posts a SearchRequest, and the matching SearchSuccess or SearchFailure
 * is handled by the onEvent methods. These switch between the results list and the empty layout
 * with the magnifying glass. The last query, tag and next page are kept in fields so the load-more
 * listener can ask for the following page with the same criteria.
 */
package br.com.brisarix.fashion.view;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.Spanned;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import de.greenrobot.event.EventBus;

import br.com.brisarix.fashion.activity.DetailActivity;
import br.com.brisarix.fashion.adapter.ArticleListAdapter;
import br.com.brisarix.library.activity.BaseActivity;
import br.com.brisarix.library.events.SearchHandler;
import br.com.brisarix.library.utils.FavoriteHelper;
import br.com.brisarix.library.model.SimpleArticle;
import br.com.brisarix.library.recyclerview.adapter.ItemAdapter;
import br.com.brisarix.library.recyclerview.adapter.LoadMoreAdapter;
import br.com.brisarix.library.recyclerview.decoration.SpacingItemDecoration;
import br.com.brisarix.oi.fashion.R;

import butterknife.BindView;
import butterknife.ButterKnife;

public class SearchResultsView extends FrameLayout {

    @BindView(R.id.search_magnifying_glass_bg)
    ImageView mMagnifyingGlassBg;
    @BindView(R.id.search_recycler)
    RecyclerView mRecycler;
    @BindView(R.id.search_title)
    TextView mTitle;
    @BindView(R.id.no_results_layout)
    LinearLayout mNoResults;
    @BindView(R.id.results_layout)
    LinearLayout mResultsLayout;
    @BindView(R.id.no_results_textview)
    TextView mNoResultsTextView;

    /**
     * Wraps ArticleListAdapter so the list can ask for more rows; its listener calls search again
     * with the stored criteria.
     */
    private LoadMoreAdapter adapter;
    /**
     * Next page from the last successful response; null when the server reported none or after
     * clear.
     */
    private Integer nextPage;
    /**
     * Text used in the results title: the query, or the tag when the query is null.
     */
    private String searchQuery;
    private String searchText;
    private String searchTag;

    public SearchResultsView(Context context) {
        super(context);
        setup(context, null);
    }

    public SearchResultsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setup(context, attrs);
    }

    public SearchResultsView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setup(context, attrs);
    }

    /**
     * The layout must be inflated and bound before the list is configured, because mRecycler is
     * null until ButterKnife.bind runs.
     */
    private void setup(Context context, AttributeSet attrs) {
        inflate(context, R.layout.component_search_results, this);
        ButterKnife.bind(this);

        // Setup list adapter
        adapter = new LoadMoreAdapter<>(context, new ArticleListAdapter(getContext()), new LoadMoreAdapter.OnLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Load-more repeats the first page's query and tag with nextPage. A null nextPage
                // is sent as page 1 by search.
                search(searchText, searchTag, nextPage);
            }
        });
        adapter.setItemClickListener(new ItemAdapter.OnItemClickListener<SimpleArticle>() {
            @Override
            public void onItemClicked(View view, SimpleArticle item, int position) {
                switch (view.getId()) {
                    case View.NO_ID:
                        // Click on the item itself opens the article
                        Intent intent = new Intent(getContext(), DetailActivity.class);
                        // The next line casts the context to BaseActivity, so the view must be
                        // hosted by one or this tap throws ClassCastException.
                        intent.putExtra("articleId", item.getId());
                        ((BaseActivity) getContext()).startActivityForResult(intent, 1);
                        break;
                    case R.id.listings_bookmark:
                        FavoriteHelper.toggleFavorite(item);
                        break;
                }
            }
        });

        // Setup list
        mRecycler.setLayoutManager(new LinearLayoutManager(getContext()));
        int spacing = getResources().getDimensionPixelOffset(R.dimen.listings_offset);
        mRecycler.addItemDecoration(SpacingItemDecoration.uniform(spacing));
        mRecycler.setItemAnimator(new DefaultItemAnimator());
        mRecycler.setAdapter(adapter);
    }

    /**
     * Returns to the idle state and forgets the title query and next page; searchText, searchTag
     * and the adapter rows are kept.
     */
    public void clear() {
        mMagnifyingGlassBg.setVisibility(VISIBLE);
        mResultsLayout.setVisibility(GONE);
        searchQuery = null;
        nextPage = null;
    }

    public void search(String query, Integer page) {
        search(query, null, page);
    }

    /**
     * query takes precedence over tag as the stored query, but both are sent in the
     * request.
     */
    public void search(String query, String tag, Integer page) {
        searchText = query;
        searchTag = tag;
        if (query != null) {
            searchQuery = query;
        }
        else {
            searchQuery = tag;
        }
        // A null page is sent as 1, which onEvent treats as a fresh list rather than an append.
        EventBus.getDefault().post(new SearchHandler.SearchRequest(query, tag, page==null?1:page));
    }

    /**
     * A failure only shows a short toast; the current list and nextPage stay as they were.
     */
    public void onEvent(SearchHandler.SearchFailure event) {
        Toast.makeText(getContext(), "Erro na busca", Toast.LENGTH_SHORT).show();
    }

    public void onEvent(SearchHandler.SearchSuccess event) {
        nextPage = event.results.getNextPage();
        showResultsTitle(event.results.getTotal(), searchQuery);
        int oldItemCount = adapter.getItemCount();
        // 1 when another page exists, else 0. Example: 11 adapter rows and a non-null nextPage
        // give an insert position of 10, one slot before the last row.
        int padding = nextPage == null?0:1;
        if (event.page == 1) {
            // This is first page
            adapter.setItems(event.results.getList());
        }
        else {
            // Append the following page
            adapter.insertItems(event.results.getList(), oldItemCount-padding);
        }
        // Loading stays on only while the server reports a next page, so load-more requests stop
        // after the last page.
        adapter.setLoading(padding == 1);
    }

    /**
     * A total of 0 shows the no-results layout with the query in its message. Any other total
     * shows the results title, whose plural suffix is "" for 1 and "s" for 3. Both strings pass
     * through Html.fromHtml, so the resources may contain markup.
     */
    private void showResultsTitle(int total, String query){

        if (total == 0) {
            mNoResults.setVisibility(VISIBLE);
            mMagnifyingGlassBg.setVisibility(VISIBLE);
            mResultsLayout.setVisibility(GONE);

            Spanned text = Html.fromHtml(getContext().getString(R.string.no_search_results, query));
            mNoResultsTextView.setText(text);

        } else {
            mNoResults.setVisibility(GONE);
            mMagnifyingGlassBg.setVisibility(GONE);
            mResultsLayout.setVisibility(VISIBLE);

            Spanned text = Html.fromHtml(getContext().getString(R.string.title_search_results, total, total>1?"s":"", query));
            mTitle.setText(text);
        }
    }
}

/*
 * Shows the user's favorited articles as a paged list driven by EventBus. It posts a
 * SectionRequest for a page number and fills the list when a SectionPage event arrives while the
 * screen is started. A LoadMoreAdapter wraps the item adapter and asks for nextPage, which each
 * SectionPage response updates. Tapping a row's bookmark removes the row at once and posts an id
 * request, and a snackbar undo posts a ref request and puts the row back. Other taps open the
 * theme screen or the article detail screen.
 */
package br.com.brisarix.fashion.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import br.com.brisarix.fashion.adapter.GenericRecyclerAdapter;
import br.com.brisarix.fashion.analytics.AnalyticsTracker;
import br.com.brisarix.library.activity.BaseActivity;
import br.com.brisarix.library.events.ArticleHandler;
import br.com.brisarix.library.model.SimpleArticle;
import br.com.brisarix.library.recyclerview.adapter.ItemAdapter;
import br.com.brisarix.library.recyclerview.adapter.LoadMoreAdapter;
import br.com.brisarix.library.recyclerview.decoration.SpacingItemDecoration;
import br.com.brisarix.oi.fashion.R;

import butterknife.BindView;
import butterknife.ButterKnife;

import de.greenrobot.event.EventBus;

import java.util.List;

public class FavoritesActivity extends BaseActivity {

    /**
     * Outer adapter set on the RecyclerView; the item counts, inserts and loading state in onEvent
     * all go through it, not through the inner item adapter.
     */
    private LoadMoreAdapter adapter;
    /**
     * Next page number from the last SectionPage response; null before any response and when the
     * response carries no next page, in which case loadFavorites falls back to page 1.
     */
    private Integer nextPage;

    @BindView(R.id.toolbar) Toolbar mToolbar;
    @BindView(R.id.favorites_recycler) RecyclerView mFavoritesList;
    @BindView(R.id.no_favorites) TextView mNoFavorites;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_favorites);
        ButterKnife.bind(this);

        setSupportActionBar(mToolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        AnalyticsTracker.trackScreen("Favoritos");
        mFavoritesList.setLayoutManager(new LinearLayoutManager(this));

        int offset = getResources().getDimensionPixelOffset(R.dimen.listings_offset);
        mFavoritesList.addItemDecoration(SpacingItemDecoration.create(offset));
        mFavoritesList.setItemAnimator(new DefaultItemAnimator());

        // Inner adapter holding the article rows; the click listener keeps this reference so
        // removals and undo reinserts act on its list directly.
        GenericRecyclerAdapter<SimpleArticle> itemAdapter =
                new GenericRecyclerAdapter<>(this, R.layout.item_listings, 1, R.id.listings_bookmark);
        // The load-more callback requests whatever nextPage holds at the moment it fires.
        adapter = new LoadMoreAdapter<>(this, itemAdapter, new LoadMoreAdapter.OnLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                FavoritesActivity.this.loadFavorites(nextPage);
            }
        });
        adapter.setItemClickListener(new ItemAdapter.OnItemClickListener<SimpleArticle>() {
            @Override
            public void onItemClicked(View view, final SimpleArticle article, final int position) {
                switch (view.getId()) {
                    case R.id.listings_bookmark:
                        // The request is posted and the row removed right away; no reply is
                        // awaited here, so the list changes whatever the request's outcome.
                        EventBus.getDefault().post(new ArticleHandler.ArticleIdRequest(article.getId()));
                        itemAdapter.removeItem(position);

                        // Undo reverses both steps: it posts a ref request for the same id and
                        // reinserts the article at the position captured when the bookmark was
                        // tapped, so a row tapped at index 3 returns to index 3.
                        Snackbar.make(mFavoritesList, "Conteúdo removido dos favoritos", Snackbar.LENGTH_LONG)
                                .setActionTextColor(ContextCompat.getColor(FavoritesActivity.this, R.color.snack_action_color))
                                .setAction("Desfazer", new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        EventBus.getDefault().post(new ArticleHandler.ArticleRefRequest(article.getId()));
                                        itemAdapter.getItems().add(position, article);
                                        itemAdapter.notifyItemInserted(position);
                                    }
                                }).show();
                        if (article.isFavorited()) {
                            AnalyticsTracker.trackEvent("Favoritos", "Salvar", article.getTitle());
                        }
                        break;
                    // A theme tap opens ThemeActivity, passing the theme name as the "title" extra
                    // along with the theme id.
                    case R.id.listings_theme:
                        Intent i = new Intent(FavoritesActivity.this, ThemeActivity.class);
                        i.putExtra("title", article.getThemeName());
                        i.putExtra("themeId", article.getThemeId());
                        startActivity(i);
                        if (article.isFavorited()) {
                            AnalyticsTracker.trackEvent("Favoritos", "Salvar", article.getTitle());
                        }
                        break;
                    // Any other view in the row opens the article detail screen with request code
                    // 1.
                    default:
                        Intent article_intent = new Intent(FavoritesActivity.this, DetailActivity.class);
                        article_intent.putExtra("articleId", article.getId());
                        startActivityForResult(article_intent, 1);
                }
            }
        });
        mFavoritesList.setAdapter(adapter);
        // Creation always asks for page 1, and a page 1 response replaces the list instead of
        // appending to it.
        loadFavorites(1);
    }

    /**
     * A null page, which is what nextPage holds before a response or after the last page, becomes
     * page 1.
     */
    public void loadFavorites(Integer pageNum) {
        EventBus.getDefault().post(new ArticleHandler.SectionRequest(pageNum == null ? 1 : pageNum));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Registration is tied to onStart and onStop, so SectionPage events are handled only while the
     * screen is started.
     */
    @Override
    public void onStart() {
        super.onStart();
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        EventBus.getDefault().unregister(this);
        super.onStop();
    }

    public void onEvent(ArticleHandler.QueryArticlesFailure event) {
    }

    /**
     * Page 1 replaces the rows, while later pages are inserted into the existing list; loading
     * stays on only if the response carries a next page.
     */
    public void onEvent(ArticleHandler.SectionPage event) {
        nextPage = event.results.getNextPage();
        List<SimpleArticle> articles = event.results.getList();
        int count = adapter.getItemCount();
        boolean hasNext = nextPage != null;

        // Example: with 10 articles plus the loading row, count is 11; a page 2 response that has
        // a next page is inserted at 11 - 1 = 10, just before the loading row.
        if (event.page == 1) {
            adapter.setItems(articles);
        } else {
            // the last item is the loading row while more pages remain
            adapter.insertItems(articles, count - (!hasNext ? 0 : 1));
        }

        // Set after the insert, so the new hasNext decides whether another load can be requested.
        adapter.setLoading(hasNext);
        // With zero items the no-favorites message replaces the list; any items bring the list
        // back.
        if (adapter.getItemCount() == 0) {
            mNoFavorites.setVisibility(View.VISIBLE);
            mFavoritesList.setVisibility(View.GONE);
        } else {
            mNoFavorites.setVisibility(View.GONE);
            mFavoritesList.setVisibility(View.VISIBLE);
        }
    }
}

/*
 * Lists the articles of one theme id with paging, pull-to-refresh and a loading view. Each page
 * request is an ArticleQuery posted on the event bus. The last one is kept in query, and only
 * QueryPage or failure events that carry that same object are applied. Page 1 replaces the
 * adapter's items, and later pages are inserted ahead of the load-more row. The LoadMoreAdapter
 * asks for nextPage when that row is reached. A refresh or a changed user clears query so that
 * page 1 is fetched again.
 */
package br.com.brisarix.fashion.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import de.greenrobot.event.EventBus;
import br.com.brisarix.fashion.activity.DetailActivity;
import br.com.brisarix.fashion.activity.ThemeActivity;
import br.com.brisarix.fashion.analytics.AnalyticsTracker;
import br.com.brisarix.library.utils.FavoriteHelper;
import br.com.brisarix.library.events.ApiEventHandler;
import br.com.brisarix.library.events.ArticleHandler;
import br.com.brisarix.library.model.SimpleArticle;
import br.com.brisarix.library.recyclerview.adapter.BindingAdapter;
import br.com.brisarix.library.recyclerview.adapter.ItemAdapter;
import br.com.brisarix.library.recyclerview.adapter.LoadMoreAdapter;
import br.com.brisarix.library.recyclerview.decoration.SpacingItemDecoration;
import br.com.brisarix.library.view.LoadingView;
import br.com.brisarix.oi.fashion.R;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.List;

public class ListingsFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener {

		@BindView(R.id.listings_recycler) RecyclerView mRecycler;
		@BindView(R.id.loading_view) LoadingView loadingView;
		@BindView(R.id.listings_swipe_refresh_layout) SwipeRefreshLayout mSwipeRefresh;


	private ArticleHandler.ArticleQuery query;
	/**
	 * Next page number from the last reply. It is null when the reply names none, which turns the
	 * load-more row off.
	 */
	private Integer nextPage;
	/**
	 * Identity of the last user event seen. Receiving the same object again does not count as a
	 * change.
	 */
	private ApiEventHandler.UserLoaded lastUserEvent;

	/**
	 * Stays 0 when the fragment has no arguments.
	 */
	private long themeId = 0;

	private LoadMoreAdapter adapter;

	/**
	 * themeId is unboxed here. The "themeId" key must match the one read in onViewCreated.
	 */
	public static ListingsFragment newInstance(Long themeId) {
		ListingsFragment fragment = new ListingsFragment();
		Bundle args = new Bundle();
		args.putLong("themeId", themeId);
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.fragment_listings, container, false);
		ButterKnife.bind(this, rootView);

		return rootView;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);

		if (getArguments() != null) {
			// getLong gives 0 if the key is absent.
			themeId = getArguments().getLong("themeId");
		}

		// Create the recycler
		mSwipeRefresh.setColorSchemeColors(android.support.v4.content.ContextCompat.getColor(getContext(), R.color.colorPrimary));
		mRecycler.setLayoutManager(new LinearLayoutManager(getActivity()));

		int offset = getResources().getDimensionPixelOffset(R.dimen.listings_offset);
		mRecycler.addItemDecoration(SpacingItemDecoration.uniform(offset));
		mRecycler.setItemAnimator(new DefaultItemAnimator());

		// The adapter is built once per fragment instance and reattached to each new view, so
		// loaded items survive view recreation.
		if (adapter == null) {

			BindingAdapter bindingAdapter = new BindingAdapter<SimpleArticle>(getActivity(), R.layout.item_listings, 1, R.id.listings_bookmark, R.id.listings_theme);
			adapter = new LoadMoreAdapter<SimpleArticle, BindingAdapter<SimpleArticle>>(getContext(), bindingAdapter, new LoadMoreAdapter.OnLoadMoreListener() {
				@Override
				public void onLoadMoreRequested() {
					// Uses nextPage from the last reply. loadPage posts it because it is above 1.
					loadPage(themeId, nextPage);
				}
			});

			adapter.setItemClickListener(new ItemAdapter.OnItemClickListener<SimpleArticle>() {
				@Override
				public void onItemClicked(View view, SimpleArticle article, int position) {

					switch (view.getId()) {
						case R.id.listings_bookmark:
							FavoriteHelper.toggleFavorite(article);
							// The event is tracked only when the toggle has just saved the
							// article; unsaving is not tracked.
							if (article.isFavorited())
								AnalyticsTracker.trackEvent("Favoritos", "Salvar", article.getTitle());
							break;
						case R.id.listings_theme:
							Intent intent = new Intent(getActivity(), ThemeActivity.class);
							intent.putExtra("title", article.getThemeName());
							intent.putExtra("themeId", article.getThemeId());
							startActivity(intent);
							break;
						default:
							// Any other clicked view opens the detail screen with request code 2.
							intent = new Intent(getActivity(), DetailActivity.class);
							intent.putExtra("articleId", article.getId());
							startActivityForResult(intent, 2);
							break;
					}
				}
			});
		}

		mRecycler.setAdapter(adapter);
		mSwipeRefresh.setOnRefreshListener(this);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onRefresh() {
		// Clearing query lets loadPage post page 1. Replies to the old query then no longer match
		// and are dropped.
		query = null;
		loadPage(themeId, 1);
	}

	@Override
	public void onStart() {
		super.onStart();

		EventBus.getDefault().registerSticky(this);
		// Page 1 is posted only while query is null, so on later starts this call does nothing and
		// the loaded list stays.
		loadPage(themeId, 1);

	}

	@Override
	public void onStop() {
		EventBus.getDefault().unregister(this);
		super.onStop();
	}

	/**
	 * Posts only when query is null or a page above 1 is asked for. Page 1 with a query set is a
	 * no-op. requestedPage must be non-null unless query is null, because the comparison unboxes
	 * it. Example: with query set, page 3 creates and posts a new page-3 query.
	 */
	public void loadPage(long themeId, Integer requestedPage) {
		if (query == null || requestedPage > 1) {
			int page = requestedPage != null ? requestedPage : 1;
			query = new ArticleHandler.ArticleQuery(themeId, page);
			EventBus.getDefault().post(query);
			if (loadingView != null)
				loadingView.show();
		}
	}

	public void onEvent(ArticleHandler.QueryPage event) {
		// Identity check against the latest query; replies to superseded queries end here.
		if (event.value != query)
			return;

		mSwipeRefresh.setRefreshing(false);

		if (event.value != query)
			return;

		nextPage = event.results.getNextPage();
		List<SimpleArticle> articles = event.results.getList();
		boolean loadMore = false;

		// The count is read before inserting, and it includes the load-more row when one is shown.
		int nItems = adapter.getItemCount();
		if (nextPage != null)
			loadMore = true;

		// Example: ten articles plus the load-more row give a count of 11. With a next page, the
		// new articles go in at 10, ahead of that row. Without one, the position is the count
		// itself.
		if (event.page == 1)
			adapter.setItems(articles);
		else
			adapter.insertItems(articles, nItems - (loadMore ? 1 : 0));

		// The load-more state stays on only while the reply names a next page.
		adapter.setLoading(loadMore);

		if (loadingView != null) {
			loadingView.setVisibility(View.GONE);
		}
	}

	/**
	 * Only a failure of the current query stops the spinners; the items already shown stay.
	 */
	public void onEvent(ArticleHandler.QueryArticlesFailure event) {
		if (event.value == query) {
			mSwipeRefresh.setRefreshing(false);
			if (loadingView != null) {
				loadingView.setVisibility(View.GONE);
			}
		}
	}

	public void onEvent(ApiEventHandler.UserLoaded event) {
		// The first event is only recorded. A later, different event clears the query, as a refresh
		// does, and loads page 1.
		if (lastUserEvent != null && lastUserEvent != event) {
			query = null;
			loadPage(themeId, 1);
		}

		lastUserEvent = event;
	}
}

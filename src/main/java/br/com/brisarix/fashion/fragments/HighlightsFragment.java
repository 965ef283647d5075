/*
 * Shows highlighted articles in a snapping recycler with pull-to-refresh. Each start and each
 * refresh posts a page-1 list request on the event bus and keeps it in pendingRequest. Only list
 * or failure events that carry that same request object update the adapter or stop the spinner.
 * Tapping the theme view of an item opens ThemeActivity; any other tap opens DetailActivity.
 * onItemRemoved forwards a removed item's height to the adapter as its bottom margin.
 */
package br.com.brisarix.fashion.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import de.greenrobot.event.EventBus;
import br.com.brisarix.fashion.activity.DetailActivity;
import br.com.brisarix.fashion.activity.ThemeActivity;
import br.com.brisarix.fashion.adapter.HighlightsAdapter;
import br.com.brisarix.fashion.recyclerview.custom.SnapLinearLayoutManager;
import br.com.brisarix.fashion.recyclerview.custom.SnapRecyclerView;
import br.com.brisarix.library.events.ArticleHandler;
import br.com.brisarix.library.model.SimpleArticle;
import br.com.brisarix.library.recyclerview.adapter.ItemAdapter;
import br.com.brisarix.oi.fashion.R;

import butterknife.BindView;
import butterknife.ButterKnife;

public class HighlightsFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener, ItemRemovedListener {

	/**
	 * Identity key for replies. Each new request replaces it, so replies to earlier requests are
	 * ignored.
	 */
	private ArticleHandler.ListRequest pendingRequest;
	private HighlightsAdapter adapter;

		@BindView(R.id.highlights_recycler_view) SnapRecyclerView mRecycler;
		@BindView(R.id.highlights_swipe_refresh_layout) SwipeRefreshLayout mSwipeRefresh;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.fragment_highlights, container, false);
		ButterKnife.bind(this, rootView);


		mSwipeRefresh.setColorSchemeColors(android.support.v4.content.ContextCompat.getColor(getContext(), R.color.colorPrimary));
		final SnapLinearLayoutManager layoutManager = new SnapLinearLayoutManager(getActivity());

		// initialize RecyclerView and apply a LinearLayoutManager
		mRecycler.setLayoutManager(layoutManager);
		mRecycler.setItemAnimator(new DefaultItemAnimator());

		// The adapter and its click listener are built once per fragment instance. A recreated
		// view gets a new layout manager and is attached to the same adapter.
		if (adapter == null) {
			adapter = new HighlightsAdapter(getContext(), R.id.highlight_theme, R.id.highlights_more_button);

			adapter.setItemClickListener(new ItemAdapter.OnItemClickListener<SimpleArticle>() {
				@Override
				public void onItemClicked(View view, SimpleArticle object, int position) {
					// Only the highlight_theme view opens the theme screen. Any other clicked id,
					// the more button included, opens the detail screen with request code 1.
					if (view.getId() != R.id.highlight_theme) {
						Intent intent = new Intent(getContext(), DetailActivity.class);
						intent.putExtra("articleId", object.getId());
						startActivityForResult(intent, 1);
					} else {
						Intent intent = new Intent(getActivity(), ThemeActivity.class);
						intent.putExtra("title", object.getThemeName());
						intent.putExtra("themeId", object.getThemeId());
						startActivity(intent);
					}
				}
			});
		}

		mRecycler.setAdapter(adapter);
		// The adapter is handed the recycler after being set on it, and again on each new view.
		adapter.setRecyclerView(mRecycler);

		mSwipeRefresh.setOnRefreshListener(this);

		return rootView;
	}

	@Override
	public void onRefresh() {
		pendingRequest = new ArticleHandler.ListRequest(1);

		EventBus.getDefault().post(pendingRequest);
	}

	@Override
	public void onItemRemoved(int itemHeight) {
		if (adapter != null)
			adapter.setBottomMargin(itemHeight);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onStart() {
		super.onStart();
		// Plain, not sticky, registration: only events posted after this point are delivered.
		EventBus.getDefault().register(this);

		pendingRequest = new ArticleHandler.ListRequest(1);
		EventBus.getDefault().post(pendingRequest);
	}

	@Override
	public void onStop() {
		EventBus.getDefault().unregister(this);
		super.onStop();
	}

	public void onEvent(ArticleHandler.ListPage event) {
		// A reply whose list is null is ignored and leaves the refresh spinner as it was.
		if (pendingRequest == event.value && event.results.getList() != null) {
			mSwipeRefresh.setRefreshing(false);
			adapter.setItems(event.results.getList());
		}
	}

	public void onEvent(ArticleHandler.ListArticlesFailure event) {
		if (pendingRequest == event.value) {
			mSwipeRefresh.setRefreshing(false);
		}
	}
}

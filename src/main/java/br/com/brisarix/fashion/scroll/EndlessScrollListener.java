/*
 * Calls onLoadMore with increasing page numbers as a list is scrolled near its end. It counts
 * pages from 1 itself, so the first call passes 2. After each call it sets loading and makes no
 * further calls until the adapter's item count rises above the last total it recorded. If the
 * count never grows, no more calls are made.
 */
package br.com.brisarix.fashion.scroll;

import android.support.design.widget.FloatingActionButton;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

public abstract class EndlessScrollListener extends RecyclerView.OnScrollListener {

    public static String TAG = "EndlessScrollListener";


    /**
     * Refreshed from the recycler on every scroll callback.
     */
    int firstVisibleItem, visibleItemCount, totalItemCount;

    RecyclerPositionHelper positionHelper;
    private int previousTotal = 0;

    /**
     * Starts true, so the first scroll only records the current total before any load can fire.
     */
    private boolean loading = true;
    /**
     * Number of items of slack between the last visible item and the end that triggers a load.
     */
    private int visibleThreshold = 5;
    private int currentPage = 1;

    private LinearLayoutManager layoutManager;

    private FloatingActionButton fab;

    public EndlessScrollListener(FloatingActionButton fab, LinearLayoutManager layoutManager) {
        this.layoutManager = layoutManager;
        this.fab = fab;
    }

    public EndlessScrollListener(LinearLayoutManager layoutManager) {
        this.layoutManager = layoutManager;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        positionHelper = RecyclerPositionHelper.create(recyclerView);

        visibleItemCount = recyclerView.getChildCount();
        totalItemCount = positionHelper.getTotalItemCount();
        firstVisibleItem = positionHelper.getFirstVisiblePosition();
        if (loading) {
            if (totalItemCount > previousTotal) {
                loading = false;
                previousTotal = totalItemCount;
            }
        }
        // Example: 20 items, 6 on screen, first visible at 10. Then 20 - 6 = 14 is at most 10 + 5
        // = 15, so page currentPage + 1 is requested.
        if (!loading && (totalItemCount - visibleItemCount) <= (firstVisibleItem + visibleThreshold)) {
            currentPage++;
            onLoadMore(currentPage);

            loading = true;
        }
    }

    public abstract void onLoadMore(int page);

}

/*
 * Wraps a BindingAdapter of strings in a LoadMoreAdapter and checks its paging rule: while loading
 * is set, binding the loading row at the end calls the callback, which counts requests. After each
 * page the test inserts the new items into the inner adapter, sets loading again and scrolls back
 * to the top and then to the end. Once loading is false, the row goes and the count stays at two.
 * scrollTo forces a 480 by 100 pixel measure and layout so the scroll takes effect without a drawn
 * frame.
 */
package br.com.brisarix.library.recyclerview.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;

import br.com.brisarix.oi.fashion.R;

@RunWith(RobolectricTestRunner.class)
public class LoadMoreAdapterTest {

    @Test
    public void asksForTheNextPageAtTheEndUntilTheLastPage() {
        Activity activity = Robolectric.setupActivity(Activity.class);
        BindingAdapter<String> items = new BindingAdapter<>(activity, R.layout.item_tag, 13);
        items.setItems(new ArrayList<>(Arrays.asList("1", "2")));
        // A one-element array, so the lambda can raise the count.
        final int[] requests = {0};
        LoadMoreAdapter<String, BindingAdapter<String>> adapter = new LoadMoreAdapter<>(activity, items, () -> requests[0]++);
        adapter.setLoading(true);
        // A list a few rows high that keeps no rows aside and runs no animations, so the loading row
        // is bound each time it is scrolled to.
        RecyclerView recycler = new RecyclerView(activity);
        recycler.setItemViewCacheSize(0);
        recycler.setItemAnimator(null);
        recycler.setLayoutManager(new LinearLayoutManager(activity));
        recycler.setAdapter(adapter);
        activity.setContentView(recycler);
        scrollToEnd(recycler, adapter);
        // Two items plus the loading row make 3 rows; scrolling to position 2 binds the loading
        // row once.
        assertEquals(1, requests[0]);

        // Six items at position 2 make 8, plus the loading row 9 rows.
        items.insertItems(Arrays.asList("3", "4", "5", "6", "7", "8"), 2);
        adapter.setLoading(true);
        // Scrolling to the top first takes the loading row off screen; with no view cache,
        // reaching the end binds it anew.
        scrollTo(recycler, 0);
        scrollToEnd(recycler, adapter);
        assertEquals(2, requests[0]);

        // The last page: the loading row goes and nothing more is asked.
        items.insertItems(Arrays.asList("9", "10"), 8);
        adapter.setLoading(false);
        scrollTo(recycler, 0);
        scrollToEnd(recycler, adapter);
        assertEquals(2, requests[0]);
        // Ten items and no loading row: 10 rows in all.
        assertEquals(10, adapter.getItemCount());
    }

    private static void scrollToEnd(RecyclerView recycler, RecyclerView.Adapter adapter) {
        scrollTo(recycler, adapter.getItemCount() - 1);
    }

    private static void scrollTo(RecyclerView recycler, int position) {
        recycler.scrollToPosition(position);
        recycler.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY));
        recycler.layout(0, 0, 480, 100);
    }
}

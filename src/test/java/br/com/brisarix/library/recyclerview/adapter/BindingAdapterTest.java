/*
 * Tests how BindingAdapter counts positions when header and footer sections surround its items.
 * layOut attaches an adapter to a vertical RecyclerView and forces one 480 by 5000 pixel measure
 * and layout pass, so every row here becomes a child without scrolling. One test checks that each
 * click reaches the header, item or footer listener with a position counted within its own group.
 * The other checks that a removal is reported at the item's adapter position, shifted by the
 * number of headers.
 */
package br.com.brisarix.library.recyclerview.adapter;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import br.com.brisarix.library.model.SimpleArticle;
import br.com.brisarix.oi.fashion.R;

@RunWith(RobolectricTestRunner.class)
public class BindingAdapterTest {

    static RecyclerView layOut(Activity activity, RecyclerView.Adapter adapter) {
        RecyclerView recycler = new RecyclerView(activity);
        recycler.setLayoutManager(new LinearLayoutManager(activity));
        recycler.setAdapter(adapter);
        activity.setContentView(recycler);
        recycler.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(5000, View.MeasureSpec.EXACTLY));
        recycler.layout(0, 0, 480, 5000);
        return recycler;
    }

    @Test
    public void clickGoesToTheListenerOfItsSectionWithItsPosition() {
        Activity activity = Robolectric.setupActivity(Activity.class);
        final List<String> clicks = new ArrayList<>();
        // Sections have no setters: the rows are listing rows.
        BindingAdapter<SimpleArticle> adapter = new BindingAdapter<SimpleArticle>(activity, R.layout.item_listings, 1, R.id.listings_bookmark) {
            {
                // One header and two footers give five rows: header 0, items 0 and 1, then footers
                // 0 and 1.
                headers = Arrays.asList(new Section());
                footers = Arrays.asList(new Section(), new Section());
            }

            @Override
            protected RecyclerView.ViewHolder createHeaderViewHolder(ViewGroup viewGroup, int viewType) {
                // Header and footer rows reuse the body row, so each of the five rows has a
                // bookmark view to click.
                return createBodyViewHolder(viewGroup, viewType);
            }

            @Override
            protected RecyclerView.ViewHolder createFooterViewHolder(ViewGroup viewGroup, int viewType) {
                return createBodyViewHolder(viewGroup, viewType);
            }
        };
        // Section listeners get positions within their own group, so the second footer reports 1,
        // not its adapter position of 4.
        adapter.setHeaderClickListener((view, section, position) -> clicks.add("header " + position));
        adapter.setFooterClickListener((view, section, position) -> clicks.add("footer " + position));
        Gson gson = new Gson();
        adapter.setItems(Arrays.asList(gson.fromJson("{id: 7, title: 'A'}", SimpleArticle.class),
                gson.fromJson("{id: 8, title: 'B'}", SimpleArticle.class)));
        adapter.setItemClickListener((view, item, position) ->
                clicks.add((view.getId() == R.id.listings_bookmark ? "bookmark " : "row ") + item.getId() + " " + position));

        RecyclerView recycler = layOut(activity, adapter);
        // Clicks the bookmark in every row. The item listener gets bookmark clicks as well and
        // tells them from row clicks by the view's id.
        for (int i = 0; i < 5; i++) {
            recycler.getChildAt(i).findViewById(R.id.listings_bookmark).performClick();
        }
        // The whole third row is the second item, so it reports item 8 at item position 1 rather
        // than adapter position 2.
        recycler.getChildAt(2).performClick();

        assertEquals(Arrays.asList("header 0", "bookmark 7 0", "bookmark 8 1", "footer 0", "footer 1", "row 8 1"), clicks);
    }

    @Test
    public void aRemovedItemIsReportedAtItsRowAfterTheHeaders() {
        Activity activity = Robolectric.setupActivity(Activity.class);
        BindingAdapter<String> adapter = new BindingAdapter<String>(activity, R.layout.item_tag, 13) {
            {
                headers = Arrays.asList(new Section());
            }
        };
        adapter.setItems(new ArrayList<>(Arrays.asList("A", "B")));
        final List<Integer> removed = new ArrayList<>();
        adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onItemRangeRemoved(int positionStart, int itemCount) {
                removed.add(positionStart);
            }
        });

        // With one header, removing item 0 is reported at adapter position 0 + 1 = 1, and only "B"
        // is left.
        adapter.removeItem(0);

        assertEquals(Arrays.asList(1), removed);
        assertEquals(Arrays.asList("B"), adapter.getItems());
    }
}

/*
 * Pages through a list of intro items in a ViewPager, binding each item to one data-bound layout.
 * destroyItem parks a page view in recycledViews, and instantiateItem takes a parked view back, so
 * views are inflated only when the pool is empty. The item itself is the page key, which
 * isViewFromObject turns back into a view through its position.
 */
package br.com.brisarix.fashion.adapter;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.v4.view.PagerAdapter;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public class IntroPagerAdapter<IntroItem> extends PagerAdapter {

  private final ArrayList<View> recycledViews = new ArrayList<>();
  private final SparseArray<View> activeViews = new SparseArray<>();
  private final LayoutInflater inflater;
  private final int layoutId;
  private final List<IntroItem> items;

  public IntroPagerAdapter(Context context, List<IntroItem> items, int layoutId) {
    this.items = items;
    this.inflater = LayoutInflater.from(context);
    this.layoutId = layoutId;
  }

  @Override
  public int getCount() {
    return items.size();
  }

  @Override
  public boolean isViewFromObject(View view, Object object) {
    // indexOf finds the first equal item, so equal items share one position in this lookup.
    int position = items.indexOf(object);
    View activeView = activeViews.get(position);
    return view == activeView;
  }

  @Override
  public void destroyItem(ViewGroup container, int position, Object object) {
    View view = activeViews.get(position);
    if(view != null) {
      recycledViews.add(view);
      activeViews.remove(position);
      container.removeView(view);
    }
  }

  @Override
  public Object instantiateItem(ViewGroup container, int position) {
    View view;
    if(recycledViews.isEmpty()) {
      view = inflater.inflate(layoutId, container, false);
    } else {
      view = recycledViews.remove(0);
    }

    final IntroItem item = items.get(position);
    // A reused view is bound again, and binding variable 7 is set to this page's item, replacing
    // the previous page's item.
    ViewDataBinding binding = DataBindingUtil.bind(view);
    binding.setVariable(7, item);

    activeViews.append(position, view);
    // Returning the item makes it the key that is later passed to isViewFromObject and
    // destroyItem.
    container.addView(view, 0);
    return item;
  }
}

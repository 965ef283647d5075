/*
 * Adapts a BindingAdapter so that every item uses one view type, and that view type also serves as
 * the layout resource to inflate. Each new row gets this adapter as its click listener and passes
 * through the onItemViewCreated hook. The row is then wrapped in a BindingViewHolder, and the span
 * count is handed over only when it is positive.
 */
package br.com.brisarix.fashion.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import br.com.brisarix.library.recyclerview.adapter.BindingAdapter;

import java.util.List;

public class GenericRecyclerAdapter<T> extends BindingAdapter<T> implements View.OnClickListener {

  private final Context context;
  private final LayoutInflater inflater;
  private final int viewType;
  private final int holderLayoutId;
  private int spanCount;

  public GenericRecyclerAdapter(Context context, int viewType, int holderLayoutId, int spanCount) {
    this.context = context;
    // getItemViewType returns this value for every position, and it reaches inflateViewHolder as
    // layoutId, so it must be a layout resource id.
    this.viewType = viewType;
    this.holderLayoutId = holderLayoutId;
    this.spanCount = spanCount;
    this.inflater = LayoutInflater.from(context);
  }

  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    return inflateViewHolder(parent, viewType);
  }

  // The view type is used as the layout to inflate
  public BindingAdapter.BindingViewHolder inflateViewHolder(ViewGroup parent, int layoutId) {
    View itemView = this.inflater.inflate(layoutId, parent, false);


    itemView.setOnClickListener(this);
    onItemViewCreated(itemView);
    // A span count of zero or less selects the two-argument holder.
    if (spanCount > 0)
      return new BindingAdapter.BindingViewHolder<>(itemView, holderLayoutId, this, spanCount);

    return new BindingAdapter.BindingViewHolder<>(itemView, holderLayoutId);
  }

  @Override
  public int getItemViewType(int position) {
    return this.viewType;
  }

  protected void onItemViewCreated(View itemView) {}

  @Override
  public void removeItem(int pos) {
    // Removes the entry at pos, stores the list back as items and animates only that row. pos must
    // be within range.
    List<T> items = getItems();
    items.remove(pos);
    this.items = items;
    notifyItemRemoved(pos);
  }
}

/*
 * Shows SimpleArticle items in a RecyclerView, all with the item_listings layout. getItemViewType
 * returns that layout resource id, and onCreateViewHolder passes it to createBindingViewHolder,
 * which inflates it and sends clicks back to this adapter.
 */
package br.com.brisarix.fashion.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import br.com.brisarix.library.model.SimpleArticle;
import br.com.brisarix.library.recyclerview.adapter.BindingAdapter;
import br.com.brisarix.oi.fashion.R;

public class ArticleListAdapter extends BindingAdapter<SimpleArticle>
    implements View.OnClickListener {

  private final Context context;
  private final LayoutInflater inflater;

  /**
   * Builds the inflater once from the given context, so every holder creation reuses it.
   */
  public ArticleListAdapter(final Context context) {
    this.context = context;
    inflater = LayoutInflater.from(context);
  }

  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent, final int viewType) {
    return this.createBindingViewHolder(parent, viewType);
  }

  @Override
  public int getItemViewType(final int position) {
    return R.layout.item_listings;
  }

  // The view type is the layout resource to inflate.
  public BindingViewHolder createBindingViewHolder(final ViewGroup parent, final int viewType) {
    // attachToRoot is false because the RecyclerView adds the item view itself.
    final View view = inflater.inflate(viewType, parent, false);
    // Row clicks reach this adapter's onClick. The holder also gets the adapter and the bookmark
    // view id.
    view.setOnClickListener(this);
    return new BindingViewHolder<>(view, 1, this, R.id.listings_bookmark);
  }
}

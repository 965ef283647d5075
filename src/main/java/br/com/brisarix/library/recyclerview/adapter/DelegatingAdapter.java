/*
 * Wraps another ItemAdapter and forwards nearly every adapter call to it, so a subclass can
 * override a few calls and add rows while the wrapped adapter keeps data, sections, binding and
 * listeners. An observer installed in the constructor re-emits each change event of the wrapped
 * adapter through this adapter's own notify methods. Observer registration is forwarded as well,
 * so an observer handed to this adapter is registered on the wrapped one.
 */
package br.com.brisarix.library.recyclerview.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import java.util.List;

public class DelegatingAdapter<T, RV extends ItemAdapter<T>> extends ItemAdapter<T> {

    /**
     * The wrapped adapter; forwarded calls go to it, and getAdapter exposes it to subclasses.
     */
    private final RV adapter;

    public DelegatingAdapter(final RV adapter) {
        this.adapter = adapter;
        // Registered directly on the wrapped adapter, so each change it announces is repeated by
        // this adapter with the same positions.
        this.adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                DelegatingAdapter.this.notifyDataSetChanged();
            }

            @Override
            public void onItemRangeChanged(int positionStart, int itemCount) {
                DelegatingAdapter.this.notifyItemRangeChanged(positionStart, itemCount);
            }

            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                DelegatingAdapter.this.notifyItemRangeInserted(positionStart, itemCount);
            }

            @Override
            public void onItemRangeRemoved(int positionStart, int itemCount) {
                DelegatingAdapter.this.notifyItemRangeRemoved(positionStart, itemCount);
            }

            @Override
            public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
                DelegatingAdapter.this.notifyItemMoved(fromPosition, toPosition);
            }
        });
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Creation and binding go through the wrapped adapter's full onCreateViewHolder and
        // onBindViewHolder, so its view type bands and header/body/footer split apply unchanged.
        return adapter.onCreateViewHolder(parent, viewType);
    }

    @Override
    public int getItemCount() {
        // Subclasses add their own rows on top of this count; LoadMoreAdapter adds one for its
        // loading row.
        return adapter.getItemCount();
    }

    @Override
    public int getItemViewType(int position) {
        return adapter.getItemViewType(position);
    }

    @Override
    public int getHeaderViewType(int position) {
        return adapter.getHeaderViewType(position);
    }

    @Override
    public int getFooterViewType(int position) {
        return adapter.getFooterViewType(position);
    }

    @Override
    public int getBodyViewType(int position) {
        return adapter.getBodyViewType(position);
    }

    @Override
    public int getBodyCount() {
        return adapter.getBodyCount();
    }

    @Override
    public int getHeaderCount() {
        return adapter.getHeaderCount();
    }

    @Override
    public int getFooterCount() {
        return adapter.getFooterCount();
    }

    @Override
    protected RecyclerView.ViewHolder createHeaderViewHolder(ViewGroup viewGroups, int viewType) {
        return adapter.createHeaderViewHolder(viewGroups, viewType);
    }

    @Override
    protected RecyclerView.ViewHolder createFooterViewHolder(ViewGroup viewGroup, int viewType) {
        return adapter.createFooterViewHolder(viewGroup, viewType);
    }

    @Override
    protected RecyclerView.ViewHolder createBodyViewHolder(ViewGroup viewGroup, int viewType) {
        return adapter.createBodyViewHolder(viewGroup, viewType);
    }

    @Override
    protected void bindHeader(RecyclerView.ViewHolder viewHolder, int position) {
        adapter.bindHeader(viewHolder, position);
    }

    @Override
    protected void bindFooter(RecyclerView.ViewHolder viewHolder, int position) {
        adapter.bindFooter(viewHolder, position);
    }

    @Override
    public void bindBody(RecyclerView.ViewHolder viewHolder, int position) {
        adapter.bindBody(viewHolder, position);
    }

    @Override
    public void setHasStableIds(boolean hasStableIds) {
        // The flag is set on this adapter, the one the RecyclerView asks; ids still come from the
        // wrapped adapter.
        super.setHasStableIds(hasStableIds);
    }

    @Override
    public long getItemId(int position) {
        // Ids come from the wrapped adapter at the same positions, so it must supply them when
        // stable ids are turned on here.
        return adapter.getItemId(position);
    }

    @Override
    public void onViewRecycled(RecyclerView.ViewHolder viewHolder) {
        adapter.onViewRecycled(viewHolder);
    }

    @Override
    public boolean onFailedToRecycleView(RecyclerView.ViewHolder viewHolder) {
        return adapter.onFailedToRecycleView(viewHolder);
    }

    @Override
    public void onViewAttachedToWindow(RecyclerView.ViewHolder viewHolder) {
        adapter.onViewAttachedToWindow(viewHolder);
    }

    @Override
    public void onViewDetachedFromWindow(RecyclerView.ViewHolder viewHolder) {
        adapter.onViewDetachedFromWindow(viewHolder);
    }

    @Override
    public void registerAdapterDataObserver(RecyclerView.AdapterDataObserver observer) {
        // Forwarded, so observers, including the one a RecyclerView registers when this adapter is
        // set on it, are held by the wrapped adapter rather than this one.
        adapter.registerAdapterDataObserver(observer);
    }

    @Override
    public void unregisterAdapterDataObserver(RecyclerView.AdapterDataObserver observer) {
        adapter.unregisterAdapterDataObserver(observer);
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        adapter.onAttachedToRecyclerView(recyclerView);
    }

    @Override
    public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
        adapter.onDetachedFromRecyclerView(recyclerView);
    }

    /**
     * Lets subclasses reach the wrapped adapter, for example to compare a position with its own
     * item count.
     */
    public RV getAdapter() {
        return adapter;
    }

    @Override
    public void setItems(List<T> items) {
        // The wrapped adapter stores the list and calls notifyDataSetChanged, which the
        // constructor's observer repeats on this adapter.
        adapter.setItems(items);
    }

    @Override
    public void insertItems(List<T> items, int position) {
        adapter.insertItems(items, position);
    }

    @Override
    public T getItem(int position) {
        // Takes a body index, not an adapter position; the wrapped adapter returns null when it is
        // out of range.
        return adapter.getItem(position);
    }

    @Override
    public List<T> getItems() {
        return adapter.getItems();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        adapter.onBindViewHolder(viewHolder, position);
    }

    @Override
    public void bindItem(RecyclerView.ViewHolder viewHolder, T item) {
        adapter.bindItem(viewHolder, item);
    }

    @Override
    public void setItemClickListener(ItemAdapter.OnItemClickListener<T> listener) {
        // Listeners are stored on the wrapped adapter, where its BindingViewHolder click handlers
        // read them.
        adapter.setItemClickListener(listener);
    }

    @Override
    public ItemAdapter.OnItemClickListener<T> getItemClickListener() {
        return adapter.getItemClickListener();
    }

    @Override
    public void setHeaderClickListener(OnHeaderClickListener listener) {
        adapter.setHeaderClickListener(listener);
    }

    @Override
    public OnHeaderClickListener getHeaderClickListener() {
        return adapter.getHeaderClickListener();
    }

    @Override
    public void setFooterClickListener(OnFooterClickListener listener) {
        adapter.setFooterClickListener(listener);
    }

    @Override
    public OnFooterClickListener getFooterClickListener() {
        return adapter.getFooterClickListener();
    }
}

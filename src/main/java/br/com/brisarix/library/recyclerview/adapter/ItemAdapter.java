/*
 * Adds a body list of items between SectionedAdapter's headers and footers, together with click
 * routing. The body count comes from items, and bindBody turns a body index into an item that it
 * hands to the subclass's bindItem. onClick, set on row views, converts the clicked child's layout
 * position into a header, body or footer index and calls the matching listener with that section
 * or item.
 */
package br.com.brisarix.library.recyclerview.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * {@link android.support.v7.widget.RecyclerView.Adapter} that supports Headers, Footer and Items
 */
public abstract class ItemAdapter<T> extends SectionedAdapter implements View.OnClickListener {

    /**
     * May be null until setItems or insertItems runs; getBodyCount treats null as zero rows.
     */
    protected List<T> items;
    private OnItemClickListener<T> itemClickListener;

    private OnHeaderClickListener headerClickListener;
    private OnFooterClickListener footerClickListener;

    //region Adapter
    public void setItems(List<T> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    /**
     * Appends the new items to the end of the current list in place, creating one if there is
     * none, stores the result and announces items.size() insertions at the given position.
     */
    public void insertItems(List<T> items, int position) {
        List<T> currentItems = getItems();
        if (currentItems == null) {
            currentItems = new ArrayList<>();
        }
        currentItems.addAll(items);
        this.items = currentItems;
        notifyItemRangeInserted(position, items.size());
    }

    public T getItem(final int position) {
        // Returns null for indexes outside 0..size-1 instead of throwing; items itself must be
        // non-null.
        return items.size() > position && position >= 0 ? items.get(position) : null;
    }

    public List<T> getItems() {
        return items;
    }

    @Override
    public int getBodyCount() {
        return items != null ? items.size() : 0;
    }
    //endregion

    //region Binding
    @Override
    public void bindBody(RecyclerView.ViewHolder viewHolder, int position) {
        // position is the body index, already moved past the headers by
        // SectionedAdapter.onBindViewHolder.
        T item = getItem(position);
        bindItem(viewHolder, item);
    }

    @Override
    public void onClick(View view) {
        // The clicked view's parent is cast to RecyclerView, so this listener only works on direct
        // children of the list.
        int position = ((RecyclerView) view.getParent()).getChildLayoutPosition(view);

        if (position != RecyclerView.NO_POSITION) {
            int headerCount = getHeaderCount();
            int bodyCount = getBodyCount();

            // With 1 header and 4 items: position 0 is header 0, position 3 is item 2 and position
            // 5 is footer index 0.
            if (headerCount > 0 && position < headerCount) {
                if (headerClickListener != null) {
                    headerClickListener.onHeaderClick(view, getHeaders().get(position), position);
                }
            } else if (bodyCount > 0 && position - headerCount < bodyCount) {
                if (itemClickListener != null) {
                    T item = getItem(position - headerCount);
                    itemClickListener.onItemClicked(view, item, position - headerCount);
                }
            } else if (footerClickListener != null) {
                int index = position - headerCount - bodyCount;
                footerClickListener.onFooterClick(view, getFooters().get(index), index);
            }
        }
    }
    //endregion

    //region Callback

    public static interface OnItemClickListener<T> {
        /**
         * position is the body index, with headers left out.
         */
        public void onItemClicked(final View view, T item, int position);
    }

    public static interface OnFooterClickListener {
        /**
         * position is the index within the footer list.
         */
        public void onFooterClick(final View view, Section section, int position);
    }

    public static interface OnHeaderClickListener {
        /**
         * position is the header index, which equals the adapter position because headers come
         * first.
         */
        public void onHeaderClick(final View view, Section section, int position);
    }

    public void setItemClickListener(OnItemClickListener<T> itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public OnItemClickListener<T> getItemClickListener() {
        return itemClickListener;
    }

    public void setHeaderClickListener(OnHeaderClickListener headerClickListener) {
        this.headerClickListener = headerClickListener;
    }

    public OnHeaderClickListener getHeaderClickListener() {
        return headerClickListener;
    }

    public void setFooterClickListener(OnFooterClickListener footerClickListener) {
        this.footerClickListener = footerClickListener;
    }

    public OnFooterClickListener getFooterClickListener() {
        return footerClickListener;
    }

    //endregion

    //region Delegate

    public abstract void bindItem(final RecyclerView.ViewHolder viewHolder, T item);

    //endregion
}

/*
 * Splits a RecyclerView's positions into headers, then body rows, then footers, and places each
 * part's view type in its own band: headers 0-999, footers 1000-1999 and body 2000-2999.
 * onCreateViewHolder strips the band offset before calling the matching create method, and
 * onBindViewHolder turns the position into an index within that part. Header and footer counts are
 * recomputed from their lists on each getHeaderCount or getFooterCount call and cached in fields.
 * Subclasses supply the body count and all creation and binding.
 */
package br.com.brisarix.library.recyclerview.adapter;

import android.databinding.ViewDataBinding;
import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.ViewGroup;

import java.util.List;

/**
 * {@link android.support.v7.widget.RecyclerView.Adapter} that supports Headers, Footers and Body
 */
public abstract class SectionedAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    protected List<Section> headers;
    protected List<Section> footers;

    /**
     * Cached by getHeaderCount; onBindViewHolder and getItemViewType read this field, so it
     * matches the headers list only as of the last getHeaderCount call, which getItemCount makes.
     */
    private int headerCount;
    private int footerCount;

    /**
     * Section for each header view type, read by subclasses when creating holders; keys are the
     * raw 0-999 types.
     */
    protected SparseArray<Section> headerTypes;
    protected SparseArray<Section> footerTypes;

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup viewGroup, final int viewType) {
        // Any type outside the three bands ends in IllegalStateException, so a wrapper with its
        // own type, like LoadMoreAdapter, must handle it before calling this.
        if (viewType >= 0 && viewType < 1000) {
            return createHeaderViewHolder(viewGroup, viewType);
        } else if (viewType >= 1000 && viewType < 2000) {
            return createFooterViewHolder(viewGroup, viewType - 1000);
        } else if (viewType >= 2000 && viewType < 3000) {
            return createBodyViewHolder(viewGroup, viewType - 2000);
        }

        throw new IllegalStateException();
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder viewHolder, final int position) {
        // With 2 headers, 3 body rows and 1 footer: position 1 binds header 1, position 4 binds
        // body 2 and position 5 binds footer 0.
        if (headerCount > 0 && position < headerCount) {
            bindHeader(viewHolder, position);
        } else if (getBodyCount() > 0 && position - headerCount < getBodyCount()) {
            bindBody(viewHolder, position - headerCount);
        } else {
            bindFooter(viewHolder, position - headerCount - getBodyCount());
        }
    }

    @Override
    public int getItemCount() {
        return getHeaderCount() + getBodyCount() + getFooterCount();
    }

    @Override
    public int getItemViewType(final int position) {
        if (headerCount > 0 && position < headerCount) {
            return checkViewType(getHeaderViewType(position)); // header
        } else if (getBodyCount() > 0 && position - headerCount < getBodyCount()) {
            // Offsets let onCreateViewHolder tell the parts apart: in the example above, body type
            // 0 at position 4 becomes 2000, and footer type 0 at position 5 becomes 1000.
            return checkViewType(getBodyViewType(position - headerCount)) + 2 * 1000; // body
        }

        return checkViewType(getFooterViewType(position - headerCount - getBodyCount())) + 1000; // footer
    }

    private int checkViewType(int attempt) {
        // Accepts 0 through 999, so adding a band offset never crosses into the next band.
        if (attempt >= 0 && attempt < 1000) {
            return attempt;
        }

        throw new IllegalStateException("viewType must be between 0 and 1000");
    }

    //region Header
    public List<Section> getHeaders() {
        return headers;
    }

    protected int getHeaderViewType(final int position) {
        return headers != null ? headers.get(position).getViewType() : 0;
    }

    public int getHeaderCount() {
        headerCount = headers == null ? 0 : headers.size();
        return headerCount;
    }
    //endregion

    //region Footer
    public List<Section> getFooters() {
        return footers;
    }

    protected int getFooterViewType(final int position) {
        return footers != null ? footers.get(position).getViewType() : 0;
    }

    public int getFooterCount() {
        footerCount = footers == null ? 0 : footers.size();
        return footerCount;
    }
    //endregion

    //region Body
    protected int getBodyViewType(final int position) {
        // Every body row shares type 0 unless a subclass overrides this; overrides must stay
        // within 0-999.
        return 0;
    }

    protected abstract int getBodyCount();
    //endregion

    //region Delegate

    protected abstract RecyclerView.ViewHolder createHeaderViewHolder(final ViewGroup viewGroup, final int viewType);

    protected abstract RecyclerView.ViewHolder createFooterViewHolder(final ViewGroup viewGroup, final int viewType);

    protected abstract RecyclerView.ViewHolder createBodyViewHolder(final ViewGroup viewGroup, final int viewType);

    protected abstract void bindHeader(final RecyclerView.ViewHolder viewHolder, final int position);

    protected abstract void bindFooter(final RecyclerView.ViewHolder viewHolder, final int position);

    protected abstract void bindBody(final RecyclerView.ViewHolder viewHolder, final int position);

    //endregion

    public static class Section {
        /**
         * The section's own type within 0-999; getItemViewType offsets footer types into their
         * band.
         */
        private int viewType;
        private Object data;

        private int layoutId;
        private int variableId;
        private int[] clickIds;
        private SectionBinder binder;

        /**
         * In BindingAdapter, bindBinding is called once when a holder is created and bindData on
         * every bind, with the section's data.
         */
        public static interface SectionBinder<B extends ViewDataBinding, M> {

            public void bindBinding(B binding);

            public void bindData(M data);

        }

        //region Getter
        @SuppressWarnings("unchecked")
        public <M> M getData() {
            // Unchecked cast to whatever type the caller assigns it to.
            return (M) data;
        }

        public int getViewType() {
            return viewType;
        }

        public int getLayoutId() {
            return layoutId;
        }

        public int getVariableId() {
            return variableId;
        }

        public int[] getClickIds() {
            return clickIds;
        }

        public SectionBinder getBinder() {
            return binder;
        }
        //endregion
    }
}

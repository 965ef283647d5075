/*
 * Wraps an ItemAdapter and can append one loading row after all of the wrapped adapter's rows;
 * binding that row asks the listener for more data. loadingShown decides whether the row is
 * counted. loadRequested stops repeated binds of the row from asking again until setLoading clears
 * it. Calling setLoading after a load both resets that flag and shows or hides the row.
 */
package br.com.brisarix.library.recyclerview.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.concurrent.atomic.AtomicBoolean;

import br.com.brisarix.oi.fashion.R;

public class LoadMoreAdapter<T, RV extends ItemAdapter<T>> extends DelegatingAdapter<T, RV> {

    /**
     * Returned for the loading row. It lies past the bands used by SectionedAdapter (0-2999), so no
     * header, footer or body row has it.
     */
    private static final int VIEW_TYPE_LOADING = 3000;

    private final Context context;
    private final int loadingLayoutId;

    private OnLoadMoreListener listener;

    /**
     * Whether the loading row is counted in getItemCount; the full constructor can start it as
     * true.
     */
    private AtomicBoolean loadingShown;
    /**
     * Set when the loading row is bound and the listener called; stays set until setLoading runs.
     */
    private AtomicBoolean loadRequested;

    public LoadMoreAdapter(final Context context, final RV realAdapter, final OnLoadMoreListener listener,
                           final int loadingLayoutId, final boolean showLoadingInitially) {
        super(realAdapter);
        this.context = context;
        this.listener = listener;
        this.loadingLayoutId = loadingLayoutId;
        loadingShown = new AtomicBoolean(showLoadingInitially);
        loadRequested = new AtomicBoolean(false);
    }

    public LoadMoreAdapter(final Context context, final RV realAdapter, final OnLoadMoreListener listener) {
        // Uses the library's item_loading layout and starts with the loading row hidden.
        this(context, realAdapter, listener, R.layout.item_loading, false);
    }

    public void setLoading(final boolean loading) {
        loadRequested.set(false);
        updateLoading(loading);
    }

    protected void updateLoading(final boolean loading) {
        // An unchanged value sends no notify, so repeated calls with the same value do nothing.
        if (loading == loadingShown.get()) {
            return;
        }

        loadingShown.set(loading);

        if (loading) {
            // The flag is already on, so the count includes the row: with 10 wrapped rows it is 11
            // and the insert is at position 10.
            notifyItemInserted(getItemCount() - 1);
        } else {
            // The flag is already off, so the count equals the wrapped count, which is also the
            // position the loading row held: 10 in the example above.
            notifyItemRemoved(getItemCount());
        }
    }

    protected View inflateLoadingView(final ViewGroup parent) {
        return LayoutInflater.from(context).inflate(loadingLayoutId, parent, false);
    }

    @Override
    public int getItemCount() {
        return super.getItemCount() + (loadingShown.get() ? 1 : 0);
    }

    @Override
    public int getItemViewType(final int position) {
        // The loading row sits at the position equal to the wrapped adapter's count, one past its
        // last row.
        return position == getAdapter().getItemCount() ? VIEW_TYPE_LOADING : super.getItemViewType(position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent, final int viewType) {
        if (viewType == VIEW_TYPE_LOADING) {
            return new LoadingViewHolder(inflateLoadingView(parent));
        }
        return super.onCreateViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        // The loading row takes no data; its bind only triggers the listener and never reaches the
        // wrapped adapter's bind.
        if (getItemViewType(position) == VIEW_TYPE_LOADING) {
            if (!loadRequested.get()) {
                loadRequested.set(true);
                // listener must be non-null here, since the short constructor passes it through
                // unchecked.
                listener.onLoadMoreRequested();
            }
        } else {
            super.onBindViewHolder(holder, position);
        }
    }

    public static interface OnLoadMoreListener {

        public void onLoadMoreRequested();
    }

    static class LoadingViewHolder extends RecyclerView.ViewHolder {

        public LoadingViewHolder(View itemView) {
            super(itemView);
        }
    }
}

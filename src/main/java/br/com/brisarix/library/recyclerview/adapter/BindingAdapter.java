/*
 * Binds body rows, headers and footers to layouts through Android Data Binding: each view holder
 * inflates a layout and binds it, and on every bind it sets one binding variable to the row's
 * object and runs pending bindings at once. Body rows share the adapter's layoutId, variableId and
 * clickIds. Header and footer rows take theirs from the Section found in headerTypes or
 * footerTypes by view type. Root views send clicks to ItemAdapter.onClick. Child views named in
 * clickIds get their own listener, which splits the adapter position into header, body or footer
 * the same way and calls the adapter's listeners.
 */
package br.com.brisarix.library.recyclerview.adapter;

import android.content.Context;
import android.databinding.ViewDataBinding;
import android.databinding.DataBindingUtil;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * {@link ItemAdapter} that delegates the creation and binding of item {@link View}s using Android Data Binding
 * <p/>
 * Layout ids must be set in the Adapter, {@link #layoutId}
 */
public class BindingAdapter<T> extends ItemAdapter<T> {

    /**
     * Layout inflated for every body row; header and footer rows use their Section's layout
     * instead.
     */
    protected int layoutId;
    /**
     * Binding variable that receives the item in BindingViewHolder.bind.
     */
    protected int variableId;
    /**
     * Ids of child views inside each body row that get their own click listener; null means none
     * are attached.
     */
    protected int[] clickIds;

    protected LayoutInflater inflater;

    /**
     * Leaves inflater, layoutId and variableId unset, so they must be assigned before the
     * RecyclerView asks for a view holder, because every create method inflates through inflater.
     */
    public BindingAdapter() {
    }

    public BindingAdapter(final Context context, final int layoutId, final int variableId) {
        // Passing null as the varargs array makes clickIds null, so no child click listeners are
        // attached.
        this(context, layoutId, variableId, null);
    }

    public BindingAdapter(Context context, int layoutId, int variableId, int... clickIds) {
        this.inflater = LayoutInflater.from(context);
        this.layoutId = layoutId;
        this.variableId = variableId;
        this.clickIds = clickIds;
    }

    @SuppressWarnings({"unchecked", "ConstantConditions"})
    @Override
    public void bindItem(final RecyclerView.ViewHolder holder, T item) {
        // The cast holds for holders made by createBodyViewHolder here, which only returns
        // BindingViewHolder instances.
        BindingViewHolder<T> bindingHolder = ((BindingViewHolder<T>) holder);
        bindingHolder.bind(item);
    }

    @Override
    protected RecyclerView.ViewHolder createBodyViewHolder(final ViewGroup viewGroup, final int viewType) {
        final View itemView = inflater.inflate(layoutId, viewGroup, false);
        // The adapter itself handles the row's click, and ItemAdapter.onClick maps it from layout
        // position to a header, body or footer listener.
        itemView.setOnClickListener(this);
        return new BindingViewHolder<T>(itemView, variableId, this, clickIds);
    }

    /**
     * Removes by body index but notifies at the adapter position, offset past the headers: with 2
     * headers, removing body index 0 notifies position 2. The items list must be non-null and
     * support remove.
     */
    public void removeItem(int position) {
        List<T> items = getItems();
        items.remove(position);
        this.items = items;
        notifyItemRemoved(getHeaderCount() + position);
    }

    @Override
    protected RecyclerView.ViewHolder createHeaderViewHolder(ViewGroup viewGroup, int viewType) {
        // viewType is the raw header type (0-999), because SectionedAdapter.onCreateViewHolder
        // passes header types unchanged; the Section registered under it supplies layout,
        // variable, click ids and binder.
        Section header = headerTypes.get(viewType);

        final View itemView = inflater.inflate(header.getLayoutId(), viewGroup, false);
        itemView.setOnClickListener(this);
        BindingViewHolder bindingViewHolder = new BindingViewHolder(itemView, header.getVariableId(), this, header.getClickIds());
        // bindBinding runs once per created holder, not on every bind, so it suits one-time setup
        // of the binding; per-bind work belongs in bindData.
        if (header.getBinder() != null) {
            header.getBinder().bindBinding(bindingViewHolder.getBinding());
        }

        return bindingViewHolder;
    }

    @Override
    protected RecyclerView.ViewHolder createFooterViewHolder(ViewGroup viewGroup, int viewType) {
        // SectionedAdapter subtracts 1000 before calling this, so footerTypes is keyed by the
        // footer's own view type.
        Section footer = footerTypes.get(viewType);

        final View itemView = inflater.inflate(footer.getLayoutId(), viewGroup, false);
        itemView.setOnClickListener(this);
        BindingViewHolder bindingViewHolder = new BindingViewHolder(itemView, footer.getVariableId(), this, footer.getClickIds());
        if (footer.getBinder() != null) {
            footer.getBinder().bindBinding(bindingViewHolder.getBinding());
        }

        return bindingViewHolder;
    }

    @SuppressWarnings("unchecked")
    @Override
    protected void bindHeader(RecyclerView.ViewHolder viewHolder, int position) {
        // position is the index within the headers list, so the data comes from headers directly,
        // not from headerTypes.
        Section header = getHeaders().get(position);
        if (header != null) {
            BindingViewHolder bindingViewHolder = (BindingViewHolder) viewHolder;
            // The data goes to the binding variable first, then the binder's bindData gets the
            // same object.
            bindingViewHolder.bind(header.getData());
            if (header.getBinder() != null) {
                header.getBinder().bindData(header.getData());
            }
        }
    }

    @SuppressWarnings("unchecked")
    @Override
    protected void bindFooter(RecyclerView.ViewHolder viewHolder, int position) {
        // position is already the footer index, counted after all headers and body rows.
        Section footer = getFooters().get(position);
        if (footer != null) {
            BindingViewHolder bindingViewHolder = (BindingViewHolder) viewHolder;
            bindingViewHolder.bind(footer.getData());
            if (footer.getBinder() != null) {
                footer.getBinder().bindData(footer.getData());
            }
        }
    }

    /**
     * Holds one ViewDataBinding for its row; bind sets a single variable on it.
     */
    public static class BindingViewHolder<T> extends RecyclerView.ViewHolder {

        ViewDataBinding binding;
        int variableId;

        public BindingViewHolder(final View itemView, final int variableId) {
            this(itemView, variableId, null);
        }

        public BindingViewHolder(final View itemView, final int variableId, final BindingAdapter<T> adapter,
                                 final int... clickIds) {
            super(itemView);
            // DataBindingUtil.bind attaches to the inflated view, so the layout must be a data
            // binding layout for binding to be usable.
            this.binding = DataBindingUtil.bind(itemView);
            this.variableId = variableId;
            // Child click listeners are wired only when an adapter is given; the two-argument
            // constructor passes null and gets none.
            if (adapter != null && clickIds != null && clickIds.length > 0) {
                for (int clickId : clickIds) {
                    View view = itemView.findViewById(clickId);
                    if (view != null) {
                        view.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                OnItemClickListener<T> itemClickListener = adapter.getItemClickListener();
                                OnHeaderClickListener headerClickListener = adapter.getHeaderClickListener();
                                OnFooterClickListener footerClickListener = adapter.getFooterClickListener();

                                // Reads the adapter position at click time, since the holder may
                                // have been rebound to another row after creation; NO_POSITION
                                // during a pending update drops the click.
                                int adapterPosition = BindingViewHolder.this.getAdapterPosition();
                                if (adapterPosition != RecyclerView.NO_POSITION) {
                                    int headerCount = adapter.getHeaderCount();
                                    int bodyCount = adapter.getBodyCount();

                                    // Same split as ItemAdapter.onClick: with 2 headers and 3
                                    // items, position 1 is header 1, position 3 is body index 1
                                    // and position 5 is footer index 0.
                                    if (headerCount > 0 && adapterPosition < headerCount) {
                                        if (headerClickListener != null) {
                                            headerClickListener.onHeaderClick(v, adapter.getHeaders().get(adapterPosition), adapterPosition);
                                        }

                                    } else if (bodyCount > 0 && adapterPosition - headerCount < bodyCount) {
                                        if (itemClickListener != null) {
                                            int position = adapterPosition - headerCount;
                                            T item = adapter.getItem(position);
                                            itemClickListener.onItemClicked(v, item, position);
                                        }
                                    } else if (footerClickListener != null) {
                                        int index = adapterPosition - headerCount - bodyCount;
                                        footerClickListener.onFooterClick(v, adapter.getFooters().get(index), index);
                                    }
                                }
                            }
                        });
                    }
                }
            }
        }

        @SuppressWarnings("unchecked")
        public <B extends ViewDataBinding> B getBinding() {
            // Unchecked cast: the caller picks the generated binding type and must match the
            // inflated layout.
            return (B) binding;
        }

        public void bind(T item) {
            // executePendingBindings applies the new value now instead of on the next frame, so
            // the row already shows the item it was just bound to when it is measured.
            binding.setVariable(variableId, item);
            binding.executePendingBindings();
        }
    }
}

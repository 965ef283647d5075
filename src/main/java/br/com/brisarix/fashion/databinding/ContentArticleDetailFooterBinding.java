/*
 * Binds the article footer: an outer and an inner LinearLayout, a list RecyclerView, a tags
 * RecyclerView and a TextView. It shows or hides the inner layout and the list together from one
 * hidden flag. Parent bindings set that flag through setHidden, which marks bit 1 and requests a
 * rebind, and invalidateAll marks bit 2. executeBindings turns hidden into GONE or VISIBLE and
 * applies it to those two views whenever either bit is set; the tags list and the TextView are
 * reached by id and are not touched here.
 */
package br.com.brisarix.fashion.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import br.com.brisarix.oi.fashion.R;

public class ContentArticleDetailFooterBinding extends ViewDataBinding {

    private static final IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        // Only the TextView and the tags list are looked up by id, at indexes 3 and 4; indexes 0
        // to 2 are the bound views, whose tags the constructor clears.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.wrappable_webview, 3);
        sViewsWithIds.put(R.id.tags_recyclerview, 4);
    }

    public final RecyclerView listRecyclerView;
    public final RecyclerView tagsRecyclerView;
    public final TextView wrappableWebview;
    private final LinearLayout innerLayout;
    private final LinearLayout outerLayout;
    private long dirtyFlags;
    private boolean hidden;

    public ContentArticleDetailFooterBinding(final DataBindingComponent bindingComponent, final View view) {
        // Zero local slots means this binding observes no object, which is why onFieldChange has
        // nothing to handle.
        super(bindingComponent, view, 0);
        dirtyFlags = -1L;
        final Object[] os = mapBindings(bindingComponent, view, 5,
                ContentArticleDetailFooterBinding.sIncludes,
                ContentArticleDetailFooterBinding.sViewsWithIds);
        outerLayout = (LinearLayout) os[0];
        outerLayout.setTag(null);
        innerLayout = (LinearLayout) os[1];
        innerLayout.setTag(null);
        listRecyclerView = (RecyclerView) os[2];
        listRecyclerView.setTag(null);
        tagsRecyclerView = (RecyclerView) os[4];
        wrappableWebview = (TextView) os[3];
        setRootTag(view);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 2 is the full-rebind flag, and bit 1 marks a hidden change.
            dirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0L) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Variable id 9 is hidden; any other id returns false.
        if (9 == variableId) {
            setHidden((boolean) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setHidden(boolean hidden) {
        this.hidden = hidden;
        synchronized (this) {
            // Sets bit 1 so the next executeBindings reapplies visibility.
            this.dirtyFlags |= 0x1;
        }
        notifyPropertyChanged(9);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int id, Object object, int fieldId) {
        switch (id) {
            default:
                return false;
        }
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        boolean hidden = this.hidden;
        int hiddenViewGONEViewVISIBLE = 0;
        if ((dirtyFlags & 0x3L) != 0x0L) {
            if ((dirtyFlags & 0x3L) != 0x0L) {
                if (hidden) {
                    dirtyFlags |= 0x8L;
                } else {
                    dirtyFlags |= 0x4L;
                }
            }
            // Example: hidden set to true gives GONE for both the inner layout and the list;
            // false, the default after construction, gives VISIBLE.
            hiddenViewGONEViewVISIBLE = (hidden ? View.GONE : View.VISIBLE);
        }
        if ((dirtyFlags & 0x3L) != 0x0L) {
            // Only the inner layout and the list change; the outer root layout's visibility is
            // left as it is.
            this.innerLayout.setVisibility(hiddenViewGONEViewVISIBLE);
            this.listRecyclerView.setVisibility(hiddenViewGONEViewVISIBLE);
        }
    }

}

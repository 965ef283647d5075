/*
 * Data-binding holder for the web view layout. The constructor maps the inflated tree once, using
 * sViewsWithIds to put each view with an id into a fixed slot, and exposes those views as final
 * fields. The layout binds no variables, so executeBindings only clears the dirty flag and
 * setVariable accepts any id without storing anything.
 */
package br.com.brisarix.library.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.design.widget.AppBarLayout;
import android.support.v7.widget.Toolbar;
import android.util.SparseIntArray;
import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;

import br.com.brisarix.library.view.LoadingView;
import br.com.brisarix.oi.fashion.R;

public class LibraryWebViewBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts includedLayouts;
    private static final SparseIntArray sViewsWithIds;

    static {
        includedLayouts = null;
        // These are slot indices for mapBindings: slot 0 is the root and slots 1–4 are these ids.
        // The count of 5 passed below has to cover the highest index.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.app_bar, 1);
        sViewsWithIds.put(R.id.toolbar, 2);
        sViewsWithIds.put(R.id.webview, 3);
        sViewsWithIds.put(R.id.loading_view, 4);
    }

    public final AppBarLayout appBar;
    public final LoadingView loadingView;
    public final Toolbar toolbar;
    public final WebView webView;
    private final LinearLayout rootLayout;
    /**
     * The flags start fully set so the binding counts as pending even before invalidateAll runs.
     */
    private long dirtyFlags = -1L;

    public LibraryWebViewBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        Object objs[] = mapBindings(bindingComponent, root, 5, includedLayouts, sViewsWithIds);
        this.appBar = (AppBarLayout) objs[1];
        this.loadingView = (LoadingView) objs[4];
        this.rootLayout = (LinearLayout) objs[0];
        this.rootLayout.setTag(null);
        this.toolbar = (Toolbar) objs[2];
        this.webView = (WebView) objs[3];
        setRootTag(root);
        // Marks the binding dirty and requests a rebind, even though executeBindings has nothing
        // to apply to the views.
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    protected void executeBindings() {
        // The flags are read and reset under the same lock that invalidateAll uses, so
        // hasPendingBindings returns false after this pass.
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return true;
    }
}

/*
 * Binds a Theme to one title text view inside a root layout. setTheme and the theme's property
 * notifications set bits in mDirtyFlags under a lock: 0x1 for a new theme or field id 0, 0x2 for
 * field id 3 and 0x4 for a full invalidation. executeBindings consumes the bits, setting the title
 * text from the theme name and the view's selected state from the favorited flag, so
 * state-dependent drawables or colors on the view can follow it.
 */
package br.com.brisarix.fashion.databinding;

import android.view.View;

public class ThemeFavoriteBinding extends android.databinding.ViewDataBinding {

    private static final android.databinding.ViewDataBinding.IncludedLayouts includes = null;
    private static final android.util.SparseIntArray viewsWithIds = null;
    // views
    private final android.widget.RelativeLayout rootLayout;
    private final android.widget.TextView titleView;
    // variables
    private br.com.brisarix.library.model.Theme theme;
    private long mDirtyFlags = -1L;

    public ThemeFavoriteBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 1);
        // Two tagged views: index 0 is the root layout, index 1 the title.
        final Object[] bindings = mapBindings(bindingComponent, root, 2, includes, viewsWithIds);
        this.rootLayout = (android.widget.RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.titleView = (android.widget.TextView) bindings[1];
        this.titleView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // 14 is the variable id of the theme
        if (14 == variableId) {
            setTheme((br.com.brisarix.library.model.Theme) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setTheme(br.com.brisarix.library.model.Theme Theme) {
        // Re-subscribes observer slot 0 to the new theme so its later property changes call
        // onFieldChange.
        updateRegistration(0, Theme);
        this.theme = Theme;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(14);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onThemeChange((br.com.brisarix.library.model.Theme) object, fieldId);
        }
        return false;
    }
    /**
     * Field id 0 sets 0x1, which refreshes both the name and the selected state; field id 3 sets
     * 0x2, which refreshes only the selected state; other ids are ignored.
     */
    private boolean onThemeChange(br.com.brisarix.library.model.Theme Theme, int fieldId) {
        switch (fieldId) {
            case 0 :
            {
                synchronized(this) {
                    mDirtyFlags |= 0x1L;
                }
                return true;
            }
            case 3 :
            {
                synchronized(this) {
                    mDirtyFlags |= 0x2L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Swaps the flags to zero atomically so notifications that arrive during binding are kept
        // for the next pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String themeName = null;
        br.com.brisarix.library.model.Theme theme = this.theme;
        boolean themeFavorited = false;

        if ((dirtyFlags & 0x7L) != 0) {


                if (theme != null) {
                    // The name is fetched only when 0x1 or 0x4 is set, because a pass with only
                    // 0x2 set does not touch the text.
                    if ((dirtyFlags & 0x5L) != 0) {
                        // read theme.name
                        themeName = theme.getName();
                    }
                    // read theme.favorited
                    themeFavorited = theme.isFavorited();
                }
        }
        if ((dirtyFlags & 0x7L) != 0) {

            // With a null theme this deselects the title, and the text set below becomes null.
            this.titleView.setSelected(themeFavorited);
        }
        if ((dirtyFlags & 0x5L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.titleView, themeName);
        }
    }
}

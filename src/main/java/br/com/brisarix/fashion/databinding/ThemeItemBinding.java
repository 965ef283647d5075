/*
 * Holds the views of a theme item layout, a root layout and a button, and accepts a ThemeItem
 * variable. It pushes no model data into the views: executeBindings only clears the dirty flags.
 * Callers reach the button through its public field.
 */
package br.com.brisarix.fashion.databinding;

import android.view.View;

import br.com.brisarix.oi.fashion.R;

public class ThemeItemBinding extends android.databinding.ViewDataBinding {

    private static final android.databinding.ViewDataBinding.IncludedLayouts includes = null;
    private static final android.util.SparseIntArray viewsWithIds;
    static {
        viewsWithIds = new android.util.SparseIntArray();
        // The button is found by its resource id rather than by a binding tag and lands at index 1
        // of the mapped array, which is why its tag is not cleared below.
        viewsWithIds.put(R.id.conhecer_button, 1);
    }
    // views
    public final android.widget.Button conhecerButton;
    private final android.widget.RelativeLayout rootLayout;
    // variables
    private br.com.brisarix.fashion.model.ThemeItem themeItem;
    private long mDirtyFlags = -1L;

    public ThemeItemBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        // Zero observed fields: no model is subscribed, so onFieldChange has no cases.
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 2, includes, viewsWithIds);
        this.conhecerButton = (android.widget.Button) bindings[1];
        this.rootLayout = (android.widget.RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized(this) {
                // 0x2 is the only flag this binding uses.
                mDirtyFlags = 0x2L;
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
        // 14 is the variable id of the theme item
        if (14 == variableId) {
            setThemeItem((br.com.brisarix.fashion.model.ThemeItem) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setThemeItem(br.com.brisarix.fashion.model.ThemeItem ThemeItem) {
        // Only stores the item; no dirty bit is set and no rebind is requested.
        this.themeItem = ThemeItem;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        }
        return false;
    }
}

/*
 * Binds one IntroItem into two text views, the title at slot 1 and the description at slot 2 of a
 * linear layout. The item is a plain variable with no observer, so only setIntroItem (bit 1) or
 * invalidateAll (bit 2) trigger a refresh. executeBindings reads both values as ints and passes
 * them to the TextView.setText(int) overload, which takes a string resource id.
 */
package br.com.brisarix.fashion.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import br.com.brisarix.fashion.model.IntroItem;

public class IntroItemBinding extends ViewDataBinding {
    private static final IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = null;
    private long mDirtyFlags = -1L;
    private IntroItem mIntroItem;
    private final LinearLayout mboundView0;
    private final TextView mboundView1;
    private final TextView mboundView2;

    public IntroItemBinding(DataBindingComponent bindingComponent, View root) {
        // Zero observable fields: the intro item is stored, not watched.
        super(bindingComponent, root, 0);
        Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (TextView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (TextView) bindings[2];
        this.mboundView2.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0L) {
                return true;
            }
            return false;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        switch (variableId) {
            case 7:
                setIntroItem((IntroItem) variable);
                return true;
            default:
                return false;
        }
    }

    /**
     * Variable id 7 routes here from setVariable; the same id is sent to notifyPropertyChanged.
     */
    public void setIntroItem(IntroItem IntroItem) {
        this.mIntroItem = IntroItem;
        synchronized (this) {
            this.mDirtyFlags |= 1L;
        }
        notifyPropertyChanged(7);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        IntroItem introItem = this.mIntroItem;
        // Default to 0 and are overwritten only when the flags are dirty and an item is present.
        int title = 0;
        int description = 0;
        if ((dirtyFlags & 3) != 0 && introItem != null) {
            title = introItem.getTitle();
            description = introItem.getDescription();
        }
        if ((dirtyFlags & 3) != 0) {
            // The int overload resolves the value as a string resource id rather than showing the
            // number itself.
            this.mboundView1.setText(title);
            this.mboundView2.setText(description);
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}

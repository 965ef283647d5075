/*
 * Holds a "see more" row with a text view and a button, both found by id and exposed as public
 * fields for callers to fill and wire. An article variable is accepted under id 1 and stored, but
 * no view reads it: executeBindings only reads and clears the dirty flags. The observable dispatch
 * for slot 0 is present and sets bit 1, but setArticle never registers the article, so nothing
 * reaches it through this class.
 */
package br.com.brisarix.fashion.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import br.com.brisarix.library.model.SimpleArticle;
import br.com.brisarix.oi.fashion.R;

public class HighlightsMoreBinding extends ViewDataBinding {
    private static final IncludedLayouts sIncludes = null;
    /**
     * Maps both child views by id, the text to slot 1 and the button to slot 2, since neither has
     * a binding expression.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    private long mDirtyFlags = -1L;
    private SimpleArticle mArticle;
    public final Button moreButton;
    public final TextView moreText;
    private final RelativeLayout mboundView0;

    static {
        sViewsWithIds.put(R.id.highlights_more_text, 1);
        sViewsWithIds.put(R.id.highlights_more_button, 2);
    }

    public HighlightsMoreBinding(DataBindingComponent bindingComponent, View root) {
        // Declares one observable local field, slot 0, matching the case handled in onFieldChange.
        super(bindingComponent, root, 1);
        Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.moreButton = (Button) bindings[2];
        this.moreText = (TextView) bindings[1];
        this.mboundView0 = (RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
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
            case 1:
                setArticle((SimpleArticle) variable);
                return true;
            default:
                return false;
        }
    }

    public void setArticle(SimpleArticle Article) {
        // Only stores the article; it sets no dirty bit and schedules no rebind, and
        // executeBindings never reads it.
        this.mArticle = Article;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeArticle((SimpleArticle) object, fieldId);
            default:
                return false;
        }
    }

    private boolean onChangeArticle(SimpleArticle Article, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // Clears pending bits so that hasPendingBindings reports false afterwards; no view is
            // updated.
            long dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
    }
}

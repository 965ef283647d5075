/*
 * Binds the title of one SimpleArticle into a single text view inside a linear layout. The article
 * is observable field 0, so replacing it or changing it as a whole sets dirty bit 1, and
 * invalidateAll sets bit 2. executeBindings reads and clears both bits under the lock and rewrites
 * the text when either bit was set. A null article writes null text.
 */
package br.com.brisarix.fashion.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import br.com.brisarix.library.model.SimpleArticle;

public class ArticleTitleBinding extends ViewDataBinding {
    private static final IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = null;
    private long mDirtyFlags = -1L;
    private SimpleArticle mArticle;
    private final LinearLayout mboundView0;
    /**
     * Holds slot 1 of the bindings, the only view whose content this binding sets.
     */
    private final TextView mboundView1;

    public ArticleTitleBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 1);
        // Two slots: the root layout at 0 and the title view at 1.
        Object[] bindings = mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (TextView) bindings[1];
        this.mboundView1.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 2L;
        }
        // Schedules executeBindings; bit 2 alone makes mask 3 non-zero, so the title is rewritten
        // even if no article was ever set.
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
        // Ties observable slot 0 to this article, so its property change events route to
        // onFieldChange with index 0.
        updateRegistration(0, Article);
        this.mArticle = Article;
        synchronized (this) {
            this.mDirtyFlags |= 1L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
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
        // Field id 0, a whole-object change, sets bit 1; every other id is ignored.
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
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        SimpleArticle article = this.mArticle;
        String articleTitle = null;
        // For example, flags 2 with a null article skip the getter, and the view is set to null
        // text.
        if ((dirtyFlags & 3) != 0 && article != null) {
            articleTitle = article.getTitle();
        }
        if ((dirtyFlags & 3) != 0) {
            TextViewBindingAdapter.setText(this.mboundView1, articleTitle);
        }
    }
}

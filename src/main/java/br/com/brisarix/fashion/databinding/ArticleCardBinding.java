/*
 * Binds one SimpleArticle to a card layout by putting the title and theme into two text views and
 * the article's card image into an image view. setArticle, or an observable change of the article,
 * sets a dirty bit and asks for a rebind. executeBindings later reads and clears the bits under
 * the object lock and pushes the values to the views. Bit 1 marks the article and bit 2 marks a
 * full invalidation; mask 3 covers both, so either one refreshes all three views.
 */
package br.com.brisarix.fashion.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import br.com.brisarix.library.utils.ImageLoader;
import br.com.brisarix.library.model.ArticleImage;
import br.com.brisarix.library.model.ArticleImages;
import br.com.brisarix.library.model.SimpleArticle;
import br.com.brisarix.oi.fashion.R;

public class ArticleCardBinding extends ViewDataBinding {
    private static final IncludedLayouts sIncludes = null;
    /**
     * Maps ids of views that carry no binding expression to their slot in the bindings array; here
     * only the down-arrow image is listed, at slot 4.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    /**
     * Starts with every bit set, so a rebind before invalidateAll would still refresh every view.
     */
    private long mDirtyFlags = -1L;
    public final LinearLayout cardLayout;
    private SimpleArticle mArticle;
    public final TextView titleText;
    public final TextView themeText;
    public final ImageView downArrowImage;
    private final ImageView mboundView1;

    static {
        sViewsWithIds.put(R.id.image_down_arrow, 4);
    }

    public ArticleCardBinding(DataBindingComponent bindingComponent, View root) {
        // The last argument is the count of observable local fields: one, the article, which is
        // registered at index 0 in setArticle.
        super(bindingComponent, root, 1);
        // Collects the layout's five views into slots 0 to 4; the casts below depend on that slot
        // order.
        Object[] bindings = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        this.cardLayout = (LinearLayout) bindings[0];
        this.cardLayout.setTag(null);
        this.titleText = (TextView) bindings[3];
        this.titleText.setTag(null);
        this.themeText = (TextView) bindings[2];
        this.themeText.setTag(null);
        this.downArrowImage = (ImageView) bindings[4];
        this.mboundView1 = (ImageView) bindings[1];
        this.mboundView1.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs, which drops any pending article bit, but bit 2 alone still
            // passes the mask-3 test in executeBindings.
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
        // Registers the article as observable field 0, so its change events reach onFieldChange
        // with localFieldId 0.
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
        // Only field id 0, a change of the whole object, dirties the article; any other property
        // id returns false and leaves the views alone.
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
        // Reads and clears the flags in one locked step, so a change that arrives during the
        // update sets fresh bits and gets its own rebind.
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        SimpleArticle article = this.mArticle;
        String articleTitle = null;
        String articleTheme = null;
        ArticleImage articleCardImage = null;
        if ((dirtyFlags & 3) != 0) {
            ArticleImages articleImages = null;
            // With a null article, the title, theme and image stay null, so both text views get
            // null text.
            if (article != null) {
                articleTitle = article.getTitle();
                articleTheme = article.getTheme();
                articleImages = article.getImages();
            }
            if (articleImages != null) {
                articleCardImage = articleImages.getCard();
            }
        }
        if ((dirtyFlags & 3) != 0) {
            TextViewBindingAdapter.setText(this.titleText, articleTitle);
            TextViewBindingAdapter.setText(this.themeText, articleTheme);
            ImageLoader.loadArticleImage(this.mboundView1, articleCardImage);
        }
    }
}

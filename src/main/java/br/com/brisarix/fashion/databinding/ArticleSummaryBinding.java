/*
 * Binds one SimpleArticle to a summary row with an image at slot 1, the theme at slot 2 and the
 * title at slot 3. Setting or changing the article raises dirty bit 1, and invalidateAll raises
 * bit 2. executeBindings reads and clears the flags under the lock and, when either bit is set,
 * writes all three values. Only the image and theme views are public; the title view is reached
 * through the binding alone.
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

public class ArticleSummaryBinding extends ViewDataBinding {
    private static final IncludedLayouts sIncludes = null;
    /**
     * Is null because every view in this layout either has a binding expression or is the root, so
     * none needs an id lookup.
     */
    private static final SparseIntArray sViewsWithIds = null;
    private long mDirtyFlags = -1L;
    private SimpleArticle mArticle;
    private final LinearLayout mboundView0;
    private final TextView titleText;
    public final ImageView image;
    public final TextView themeText;

    public ArticleSummaryBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 1);
        // Gathers four views into slots 0 to 3; the casts below rely on that numbering.
        Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.titleText = (TextView) bindings[3];
        this.titleText.setTag(null);
        this.image = (ImageView) bindings[1];
        this.image.setTag(null);
        this.themeText = (TextView) bindings[2];
        this.themeText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            // Bit 2 is the full-invalidation bit; mask 3 in executeBindings treats it the same as
            // an article change.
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
        // Re-registers observable slot 0 for the new article, so later property changes of that
        // object trigger onFieldChange.
        updateRegistration(0, Article);
        this.mArticle = Article;
        synchronized (this) {
            this.mDirtyFlags |= 1L;
        }
        // Announces variable id 1 to listeners on this binding, then schedules the rebind.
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
        // Reacts only to field id 0, a whole-object change; other ids return false, so no rebind
        // is scheduled from here.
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
        // Taking a snapshot and clearing it together keeps a concurrent setArticle from being
        // lost: its bit lands after the clear.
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
            if (article != null) {
                articleTitle = article.getTitle();
                articleTheme = article.getTheme();
                articleImages = article.getImages();
            }
            // The card image is read only if the article has an image set; otherwise null goes to
            // ImageLoader.loadArticleImage.
            if (articleImages != null) {
                articleCardImage = articleImages.getCard();
            }
        }
        if ((dirtyFlags & 3) != 0) {
            TextViewBindingAdapter.setText(this.titleText, articleTitle);
            ImageLoader.loadArticleImage(this.image, articleCardImage);
            TextViewBindingAdapter.setText(this.themeText, articleTheme);
        }
    }
}

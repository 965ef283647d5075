/*
 * Binds one SimpleArticle into a listing detail view: the card image, theme and title, a
 * "por"-prefixed author line that is hidden when there is no author, and a bookmark icon chosen by
 * the favorite state. Two observables are watched: the article's author in slot 0 and the article
 * itself in slot 1. Dirty bit 1 tracks the author, bit 2 the article, bit 4 the favorite field and
 * bit 8 a full invalidation. executeBindings reads and clears these bits, then each view group is
 * refreshed only under its own mask, so a change to the favorite state alone does not reload the
 * image or texts.
 */
package br.com.brisarix.fashion.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.ImageViewBindingAdapter;
import android.databinding.adapters.TextViewBindingAdapter;
import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import br.com.brisarix.library.utils.ImageLoader;
import br.com.brisarix.library.model.ArticleImage;
import br.com.brisarix.library.model.ArticleImages;
import br.com.brisarix.library.model.Author;
import br.com.brisarix.library.model.SimpleArticle;
import br.com.brisarix.oi.fashion.R;

public class ListingDetailBinding extends ViewDataBinding {
    private static final IncludedLayouts sIncludes = null;
    /**
     * Only the detail box, slot 6, is looked up by id; every other view is tagged by a binding
     * expression.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    private long mDirtyFlags = -1L;
    private SimpleArticle mArticle;
    public final ImageView mainImage;
    public final ImageView bookmarkImage;
    public final LinearLayout detailBox;
    public final TextView themeText;
    private final RelativeLayout mboundView0;
    private final TextView mboundView2;
    private final TextView mboundView3;

    static {
        sViewsWithIds.put(R.id.listings_detail_box, 6);
    }

    public ListingDetailBinding(DataBindingComponent bindingComponent, View root) {
        // Two observable local fields: slot 0 for the author and slot 1 for the article.
        super(bindingComponent, root, 2);
        // Seven slots: the root at 0, then the image, title, author line, bookmark and theme at 1
        // to 5, and the detail box at 6.
        Object[] bindings = mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds);
        this.mainImage = (ImageView) bindings[1];
        this.mainImage.setTag(null);
        this.bookmarkImage = (ImageView) bindings[4];
        this.bookmarkImage.setTag(null);
        this.detailBox = (LinearLayout) bindings[6];
        this.themeText = (TextView) bindings[5];
        this.themeText.setTag(null);
        this.mboundView0 = (RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView2 = (TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (TextView) bindings[3];
        this.mboundView3.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            // Bit 8 is the full-invalidation bit here, because bits 1, 2 and 4 are taken by the
            // author, article and favorite state; every mask in executeBindings includes 8.
            this.mDirtyFlags = 8L;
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
        // Registers the article in observable slot 1; the author is registered later in
        // executeBindings, because it is only known after reading the article.
        updateRegistration(1, Article);
        this.mArticle = Article;
        synchronized (this) {
            this.mDirtyFlags |= 2L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeAuthor((Author) object, fieldId);
            case 1:
                return onChangeArticle((SimpleArticle) object, fieldId);
            default:
                return false;
        }
    }

    private boolean onChangeAuthor(Author Author, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 1L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeArticle(SimpleArticle Article, int fieldId) {
        // A whole-object change (field id 0) dirties everything tied to the article through bit 2,
        // while field id 3 sets only bit 4, so just the bookmark icon is redrawn.
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 2L;
            }
            return true;
        } else if (fieldId != 3) {
            return false;
        } else {
            synchronized (this) {
                this.mDirtyFlags |= 4L;
            }
            return true;
        }
    }

    @Override
    protected void executeBindings() {
        boolean articleFavorited;
        Drawable bookmarkImageAndroidDrawableBookmarkOff = null;
        int mboundView3AndroidVisibilityVISIBLEMboundView3AndroidVisibilityGONE = 0;
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        SimpleArticle article = this.mArticle;
        articleFavorited = false;
        String articleTheme = null;
        String articleTitle = null;
        ArticleImage articleCardImage = null;
        String authorLineText = null;

        // bit 1: author, bit 2: article, bit 4: article favorite state
        if ((dirtyFlags & 15) != 0) {
            // Mask 10 is bits 2 and 8: the title, theme and image depend only on the article or on
            // a full invalidation.
            if ((dirtyFlags & 10) != 0) {
                ArticleImages articleImages = null;
                if (article != null) {
                    articleTitle = article.getTitle();
                    articleTheme = article.getTheme();
                    articleImages = article.getImages();
                }
                if (articleImages != null) {
                    articleCardImage = articleImages.getCard();
                }
            }
            // Mask 11 is bits 1, 2 and 8: the author line follows changes to the author object as
            // well as to the article.
            if ((dirtyFlags & 11) != 0) {
                Author author;
                if (article != null) {
                    author = article.getAuthor();
                } else {
                    author = null;
                }
                // Moves the slot-0 observer to the current author, so a new article carries its
                // author's later change events into onChangeAuthor.
                updateRegistration(0, author);
                boolean authorJavaLangObjectNull = author == null;
                if ((dirtyFlags & 11) != 0) {
                    if (authorJavaLangObjectNull) {
                        dirtyFlags |= 32;
                    } else {
                        dirtyFlags |= 16;
                    }
                }
                String authorNameJavaLangObjectNull;
                if (author != null) {
                    authorNameJavaLangObjectNull = author.getName();
                } else {
                    authorNameJavaLangObjectNull = null;
                }
                // hide the author line when there is no author
                if (authorJavaLangObjectNull) {
                    mboundView3AndroidVisibilityVISIBLEMboundView3AndroidVisibilityGONE = View.GONE;
                } else {
                    mboundView3AndroidVisibilityVISIBLEMboundView3AndroidVisibilityGONE = View.VISIBLE;
                }
                // With an author named N, the text becomes "por N" and the line is VISIBLE; with a
                // null author, the line is set to GONE.
                authorLineText = "por " + authorNameJavaLangObjectNull;
            }
            // Mask 14 is bits 2, 4 and 8, so a favorite change alone (bit 4) re-reads only
            // isFavorited and picks the drawable.
            if ((dirtyFlags & 14) != 0) {
                if (article != null) {
                    articleFavorited = article.isFavorited();
                }
                if ((dirtyFlags & 14) != 0) {
                    if (articleFavorited) {
                        dirtyFlags |= 128;
                    } else {
                        dirtyFlags |= 64;
                    }
                }
                // A null article leaves articleFavorited false, so the bookmark_off drawable is
                // shown.
                if (articleFavorited) {
                    bookmarkImageAndroidDrawableBookmarkOff = getDrawableFromResource(this.bookmarkImage, R.drawable.bookmark_on);
                } else {
                    bookmarkImageAndroidDrawableBookmarkOff = getDrawableFromResource(this.bookmarkImage, R.drawable.bookmark_off);
                }
            }
        }
        // For example, flags 4 alone fail this test and the test at 1002, and pass only the
        // bookmark test at 999.
        if ((dirtyFlags & 10) != 0) {
            ImageLoader.loadArticleImage(this.mainImage, articleCardImage);
            TextViewBindingAdapter.setText(this.themeText, articleTheme);
            TextViewBindingAdapter.setText(this.mboundView2, articleTitle);
        }
        if ((dirtyFlags & 14) != 0) {
            ImageViewBindingAdapter.setImageDrawable(this.bookmarkImage, bookmarkImageAndroidDrawableBookmarkOff);
        }
        if ((dirtyFlags & 11) != 0) {
            TextViewBindingAdapter.setText(this.mboundView3, authorLineText);
            this.mboundView3.setVisibility(mboundView3AndroidVisibilityVISIBLEMboundView3AndroidVisibilityGONE);
        }
    }
}

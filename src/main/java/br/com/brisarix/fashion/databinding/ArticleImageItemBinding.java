/*
 * Shows one article image row: a thumbnail, an amplify icon, a caption and a floating action
 * button, each shown or hidden from data on the bound FullArticle. setArticle subscribes to the
 * article as an observable, stores it, sets dirty bit 1 and requests a rebind. A whole-object
 * change reported through onFieldChange sets the same bit, while invalidateAll sets bit 2.
 * executeBindings snapshots and clears the bits. If bit 1 or 2 is set, it walks article, images,
 * and the detail and amplified-detail entries, null-checking each step, then writes four
 * visibilities, the caption text and the thumbnail image in one block at the end.
 */
package br.com.brisarix.fashion.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.design.widget.FloatingActionButton;
import android.text.TextUtils;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import br.com.brisarix.library.utils.ImageLoader;
import br.com.brisarix.library.model.ArticleImage;
import br.com.brisarix.library.model.ArticleImages;
import br.com.brisarix.library.model.FullArticle;

import java.util.Map;

public class ArticleImageItemBinding extends ViewDataBinding {

    public final FloatingActionButton actionButton;
    public final ImageView amplifyIcon;
    public final TextView captionText;
    public final ImageView thumbnailImage;
    /**
     * With no include table and no id map, all five views are bound views, and the constructor
     * clears each one's tag.
     */
    private static final IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = null;
    private final RelativeLayout rootLayout;
    private FullArticle article;
    private long dirtyFlags;

    public ArticleImageItemBinding(final DataBindingComponent bindingComponent, final View view) {
        super(bindingComponent, view, 1);
        dirtyFlags = -1L;
        // Indexes follow the layout: 0 root, 1 thumbnail, 2 amplify icon, 3 action button, 4
        // caption.
        final Object[] os = mapBindings(bindingComponent, view, 5, sIncludes, sViewsWithIds);
        actionButton = (FloatingActionButton) os[3];
        actionButton.setTag(null);
        thumbnailImage = (ImageView) os[1];
        thumbnailImage.setTag(null);
        amplifyIcon = (ImageView) os[2];
        amplifyIcon.setTag(null);
        captionText = (TextView) os[4];
        captionText.setTag(null);
        rootLayout = (RelativeLayout) os[0];
        rootLayout.setTag(null);
        setRootTag(view);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 2 forces a full pass; executeBindings tests it together with bit 1 through the
            // mask 0x3.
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
        if (1 == variableId) {
            setArticle((FullArticle) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setArticle(FullArticle article) {
        // Moves the slot 0 listener from any earlier article to this one, so change notices from
        // it reach onFieldChange.
        updateRegistration(0, article);
        this.article = article;
        synchronized (this) {
            this.dirtyFlags |= 1L;
        }
        // Tells observers of this binding that variable 1 changed, then schedules the rebind.
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int id, Object object, int fieldId) {
        boolean update;
        switch (id) {
            case 0:
                update = onChangeArticle((FullArticle) object, fieldId);
                return update;
            default:
                return false;
        }
    }

    private boolean onChangeArticle(final FullArticle article, final int fieldId) {
        // Only a whole-object notice (field id 0) marks the row dirty; notices for single fields
        // return false.
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        FullArticle article = this.article;
        // These locals start at the no-article result, so a null anywhere in the chain leaves them
        // null or false.
        ArticleImage imagesgetDetail = null;
        String stringCaptionText = null;
        ArticleImages articleImages = null;
        boolean amplifiedDetailImageIsNull = false;
        boolean articleHasECommerceUrl = false;
        boolean articleISNull = false;
        int viewAmplifyIconVisibility = 0;
        // Either bit 1 (article set or changed) or bit 2 (full invalidation) recomputes every
        // view; there is no partial update.
        if ((dirtyFlags & 0x3L) != 0x0L) {
            String articleECommerceUrl = null;
            if (article != null) {
                articleImages = article.getImages();
                articleECommerceUrl = article.getECommerceUrl();
            }
            articleISNull = article == null;
            if ((dirtyFlags & 0x3L) != 0x0L) {
                // The extra bits record which branch was taken; 0x4000 and 0x40000, set when the
                // article is present, gate the detail-image and images checks further down.
                if (articleISNull) {
                    dirtyFlags |= 0x8000L;
                    dirtyFlags |= 0x80000L;
                } else {
                    dirtyFlags |= 0x4000L;
                    dirtyFlags |= 0x40000L;
                }
            }
            ArticleImage imagesgetAmplifiedDetail = null;
            if (articleImages != null) {
                imagesgetAmplifiedDetail = articleImages.getAmplifiedDetail();
                imagesgetDetail = articleImages.getDetail();
            }
            // TextUtils.isEmpty counts a null URL the same as an empty one, so an article with no
            // URL has no store link.
            boolean articleECommerceUrlIsEmpty = TextUtils.isEmpty(articleECommerceUrl);
            // The amplified map is null whenever the article, its images or the amplified-detail
            // entry is missing.
            Map amplifiedDetailImage = (imagesgetAmplifiedDetail != null) ? imagesgetAmplifiedDetail.getImage() : null;
            if (imagesgetDetail != null) {
                stringCaptionText = imagesgetDetail.getCaption();
            }
            articleHasECommerceUrl = !articleECommerceUrlIsEmpty;
            if ((dirtyFlags & 0x3L) != 0x0L) {
                if (articleHasECommerceUrl) {
                    dirtyFlags |= 0x8L;
                } else {
                    dirtyFlags |= 0x4L;
                }
            }
            amplifiedDetailImageIsNull = amplifiedDetailImage == null;
            // Example: an amplified detail with an image map, even an empty one, shows the icon; a
            // null map hides it.
            viewAmplifyIconVisibility = (amplifiedDetailImageIsNull ? View.GONE : View.VISIBLE);
            if ((dirtyFlags & 0x3L) != 0x0L) {
                if (amplifiedDetailImageIsNull) {
                    dirtyFlags |= 0x800L;
                } else {
                    dirtyFlags |= 0x400L;
                }
            }
        }
        int viewActionButtonVisibility = 0;
        if ((dirtyFlags & 0x3L) != 0x0L) {
            // Shop button only for articles with a store link and no amplified image
            boolean actionButtonVisible = articleHasECommerceUrl && amplifiedDetailImageIsNull;
            if ((dirtyFlags & 0x3L) != 0x0L) {
                if (actionButtonVisible) {
                    dirtyFlags |= 0x80L;
                } else {
                    dirtyFlags |= 0x40L;
                }
            }
            // Example: a non-empty URL with a null amplified map gives VISIBLE; the same URL with
            // an amplified map gives GONE.
            viewActionButtonVisibility = (actionButtonVisible ? View.VISIBLE : View.GONE);
        }
        boolean articleImageDetailImageIsEmpty = false;
        // Only a present article reads the detail image map; if that map is missing, the empty
        // flag stays false.
        if ((dirtyFlags & 0x4000L) != 0x0L) {
            Map articleImageDetailImage = (imagesgetDetail != null) ? imagesgetDetail.getImage() : null;
            if (articleImageDetailImage != null) {
                articleImageDetailImageIsEmpty = articleImageDetailImage.isEmpty();
            }
        }
        boolean articleImagesISNull = false;
        if ((dirtyFlags & 0x40000L) != 0x0L) {
            articleImagesISNull = articleImages == null;
        }
        int viewThumbnailImageVisibility = 0;
        if ((dirtyFlags & 0x3L) != 0x0L) {
            // A null article forces both the empty result and the no-images result, which hides
            // the thumbnail and, further down, the caption.
            if (articleISNull) {
                articleImageDetailImageIsEmpty = true;
            }
            if (articleISNull) {
                articleImagesISNull = true;
            }
            if ((dirtyFlags & 0x3L) != 0x0L) {
                if (articleImageDetailImageIsEmpty) {
                    dirtyFlags |= 0x20L;
                } else {
                    dirtyFlags |= 0x10L;
                }
            }
            if ((dirtyFlags & 0x3L) != 0x0L) {
                if (articleImagesISNull) {
                    dirtyFlags |= 0x200L;
                } else {
                    dirtyFlags |= 0x100L;
                }
            }
            // Example: a detail map with entries gives VISIBLE, and an empty map or a null article
            // gives GONE; a present article with no detail map also gives VISIBLE.
            viewThumbnailImageVisibility = (articleImageDetailImageIsEmpty ? View.GONE : View.VISIBLE);
        } else {
            articleImagesISNull = false;
        }
        boolean stringCaptionTextISNull = false;
        // Bit 0x100 is set only when images exist, so only then is the caption null-checked;
        // missing images force the null result just below.
        if ((dirtyFlags & 0x100L) != 0x0L) {
            stringCaptionTextISNull = (stringCaptionText == null);
        }
        if ((dirtyFlags & 0x3L) != 0x0L) {
            if (articleImagesISNull) {
                stringCaptionTextISNull = true;
            }
            if ((dirtyFlags & 0x3L) != 0x0L) {
                if (stringCaptionTextISNull) {
                    dirtyFlags |= 0x2000L;
                } else {
                    dirtyFlags |= 0x1000L;
                }
            }
        } else {
            stringCaptionTextISNull = false;
        }
        boolean stringCaptionTextIsEmpty = false;
        // Emptiness is only tested for a non-null caption, marked by bit 0x1000.
        if ((dirtyFlags & 0x1000L) != 0x0L && stringCaptionText != null) {
            stringCaptionTextIsEmpty = stringCaptionText.isEmpty();
        }
        int viewCaptionTextGONEViewCaptionTextVISIBLE = 0;
        if ((dirtyFlags & 0x3L) != 0x0L) {
            // The caption is hidden when the article, its images, the detail entry or the caption
            // text is missing, or when the text is empty.
            boolean captionHidden = stringCaptionTextISNull || stringCaptionTextIsEmpty;
            if ((dirtyFlags & 0x3L) != 0x0L) {
                if (captionHidden) {
                    dirtyFlags |= 0x20000L;
                } else {
                    dirtyFlags |= 0x10000L;
                }
            }
            viewCaptionTextGONEViewCaptionTextVISIBLE = (captionHidden ? View.GONE : View.VISIBLE);
        }
        // All view writes happen together, and only after a change or a full invalidation; the
        // image loader receives the detail entry, which may be null.
        if ((dirtyFlags & 0x3L) != 0x0L) {
            this.actionButton.setVisibility(viewActionButtonVisibility);
            this.thumbnailImage.setVisibility(viewThumbnailImageVisibility);
            ImageLoader.loadArticleImage(this.thumbnailImage, imagesgetDetail);
            this.amplifyIcon.setVisibility(viewAmplifyIconVisibility);
            TextViewBindingAdapter.setText(this.captionText, stringCaptionText);
            this.captionText.setVisibility(viewCaptionTextGONEViewCaptionTextVISIBLE);
        }
    }

}

/*
 * Feeds a VideoPlayerView with the bound article's video map, the detail image map as its poster,
 * and a play icon drawable. setArticle subscribes to the article as an observable, marks bit 1 and
 * requests a rebind. A whole-object change notice marks the same bit, and invalidateAll marks bit
 * 2. executeBindings reads the video and poster maps whenever either bit is set, but loads the
 * play icon only on a full pass, because it comes from a fixed resource.
 */
package br.com.brisarix.fashion.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;

import br.com.brisarix.library.model.ArticleImage;
import br.com.brisarix.library.model.ArticleImages;
import br.com.brisarix.library.model.FullArticle;
import br.com.brisarix.library.view.VideoPlayerView;
import br.com.brisarix.oi.fashion.R;

import java.util.Map;

public class VideoPlayerBinding extends ViewDataBinding {

    public final VideoPlayerView videoPlayer;
    private static final IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = null;
    private FullArticle article;
    private long dirtyFlags;

    public VideoPlayerBinding(final DataBindingComponent bindingComponent, final View view) {
        super(bindingComponent, view, 1);
        dirtyFlags = -1L;
        // The layout has a single view, so the root at index 0 is the player itself.
        final Object[] os = mapBindings(bindingComponent, view, 1, sIncludes, sViewsWithIds);
        videoPlayer = (VideoPlayerView) os[0];
        videoPlayer.setTag(null);
        setRootTag(view);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 2 is the full-rebind flag, and bit 1 marks an article set or change.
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
        // Moves the slot 0 listener to this article, so its change notices reach onFieldChange.
        updateRegistration(0, article);
        this.article = article;
        synchronized (this) {
            this.dirtyFlags |= 1L;
        }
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
        // Only a whole-object notice (field id 0) marks the player dirty; notices for single
        // fields return false.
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
        Drawable drawable = null;
        Map<String, String> articleVideo = null;
        Map<String, String> imagesgetDetailImage = null;
        ArticleImages articleImages = null;
        ArticleImage imagesgetDetail = null;
        // Walks article, then images, detail and image map; a null at any step leaves the later
        // values null.
        if ((dirtyFlags & 0x3L) != 0x0L) {
            if (article != null) {
                articleImages = article.getImages();
                articleVideo = article.getVideo();
            }
            if (articleImages != null) {
                imagesgetDetail = articleImages.getDetail();
            }
            if (imagesgetDetail != null) {
                imagesgetDetailImage = imagesgetDetail.getImage();
            }
        }
        if ((dirtyFlags & 0x2L) != 0x0L) {
            // The play icon depends on no variable, so it is fetched only on a full pass.
            drawable = this.getDrawableFromResource(this.videoPlayer, R.drawable.bt_play);
        }
        if ((dirtyFlags & 0x3L) != 0x0L) {
            // Both setters run even with a null article, and then pass null for both video and
            // poster.
            this.videoPlayer.setVideo(articleVideo);
            this.videoPlayer.setPoster(imagesgetDetailImage);
        }
        if ((dirtyFlags & 0x2L) != 0x0L) {
            // Example: after setArticle alone (bit 1) the icon is not set again; after
            // invalidateAll (bit 2) all three setters run.
            this.videoPlayer.setPlayIcon(drawable);
        }
    }

}

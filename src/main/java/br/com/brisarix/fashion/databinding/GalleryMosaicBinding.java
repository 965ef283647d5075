/*
 * Binds the thumbnail map of one GalleryImage into a mosaic tile through ImageLoader.loadImage,
 * and exposes a separate zoom image view for callers. As in the detail layout, the gallery image
 * is not observed: zero observable fields are declared, and onFieldChange always returns false.
 * setGalleryImage sets bit 1 and invalidateAll sets bit 2, and executeBindings reloads the
 * thumbnail when either bit was pending.
 */
package br.com.brisarix.fashion.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import br.com.brisarix.library.utils.ImageLoader;
import br.com.brisarix.library.model.GalleryImage;
import br.com.brisarix.oi.fashion.R;

import java.util.Map;

public class GalleryMosaicBinding extends ViewDataBinding {
    private static final IncludedLayouts sIncludes = null;
    /**
     * Maps only the zoom view, slot 2, which has no binding expression of its own.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    private long mDirtyFlags = -1L;
    private GalleryImage mGalleryImage;
    private final RelativeLayout mboundView0;
    public final ImageView thumbImage;
    public final ImageView zoomImage;

    static {
        sViewsWithIds.put(R.id.mosaic_zoom, 2);
    }

    public GalleryMosaicBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Three slots: the root layout, the thumbnail at 1 and the zoom view at 2.
        Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.mboundView0 = (RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.thumbImage = (ImageView) bindings[1];
        this.thumbImage.setTag(null);
        this.zoomImage = (ImageView) bindings[2];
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
            // Id 6 is the gallery image, as in the other gallery layouts.
            case 6:
                setGalleryImage((GalleryImage) variable);
                return true;
            default:
                return false;
        }
    }

    public void setGalleryImage(GalleryImage GalleryImage) {
        // Stores the reference and marks bit 1; the object is not observed, so changes inside it
        // need another set or invalidateAll to appear.
        this.mGalleryImage = GalleryImage;
        synchronized (this) {
            this.mDirtyFlags |= 1L;
        }
        notifyPropertyChanged(6);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        GalleryImage galleryImage = this.mGalleryImage;
        Map<String, String> galleryImageThumb = null;
        // Reads the thumbnail map, not the full image that the detail layout uses; with no gallery
        // image, null is passed to the loader.
        if ((dirtyFlags & 3) != 0 && galleryImage != null) {
            galleryImageThumb = galleryImage.getThumb();
        }
        if ((dirtyFlags & 3) != 0) {
            ImageLoader.loadImage(this.thumbImage, galleryImageThumb);
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}

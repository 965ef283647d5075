/*
 * Binds one GalleryImage into a detail screen, loading the image's full-size map into the main
 * image view through ImageLoader.loadImage. The gallery image is a plain variable, not an observed
 * one: the super call declares zero observable fields, setGalleryImage registers nothing, and
 * onFieldChange always returns false. A refresh therefore comes only from setGalleryImage (bit 1)
 * or invalidateAll (bit 2). The caption, image count, close button and store button are mapped by
 * id and exposed as public fields, with no binding expression setting their content.
 */
package br.com.brisarix.fashion.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.design.widget.FloatingActionButton;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import br.com.brisarix.library.utils.ImageLoader;
import br.com.brisarix.library.model.GalleryImage;
import br.com.brisarix.oi.fashion.R;

import java.util.Map;

public class GalleryDetailBinding extends ViewDataBinding {
    private static final IncludedLayouts sIncludes = null;
    /**
     * Lists four views by id, slots 2 to 5, which get no binding expressions and are filled by
     * callers through the public fields.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    private long mDirtyFlags = -1L;
    public final FloatingActionButton storeButton;
    public final ImageView closeButton;
    private GalleryImage mGalleryImage;
    public final ImageView image;
    private final RelativeLayout mboundView0;
    public final TextView captionText;
    public final TextView imagesQuantityText;

    static {
        sViewsWithIds.put(R.id.text_images_quantity, 2);
        sViewsWithIds.put(R.id.close_button, 3);
        sViewsWithIds.put(R.id.text_caption, 4);
        sViewsWithIds.put(R.id.button_store, 5);
    }

    public GalleryDetailBinding(DataBindingComponent bindingComponent, View root) {
        // Zero observable local fields, which is why onFieldChange below has nothing to dispatch.
        super(bindingComponent, root, 0);
        // Six slots: the root at 0, the bound image at 1 and the id-mapped views at 2 to 5.
        Object[] bindings = mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);
        this.storeButton = (FloatingActionButton) bindings[5];
        this.closeButton = (ImageView) bindings[3];
        this.image = (ImageView) bindings[1];
        this.image.setTag(null);
        this.mboundView0 = (RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.captionText = (TextView) bindings[4];
        this.imagesQuantityText = (TextView) bindings[2];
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
            // Variable id 6, the gallery image, as in GalleryItemBinding and GalleryMosaicBinding.
            case 6:
                setGalleryImage((GalleryImage) variable);
                return true;
            default:
                return false;
        }
    }

    public void setGalleryImage(GalleryImage GalleryImage) {
        // Stores the image without registering it, so later changes inside the same object only
        // show after another set or invalidateAll.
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
        Map<String, String> galleryImageImage = null;
        // A null gallery image leaves the map null, and null is what ImageLoader.loadImage
        // receives.
        if ((dirtyFlags & 3) != 0 && galleryImage != null) {
            galleryImageImage = galleryImage.getImage();
        }
        if ((dirtyFlags & 3) != 0) {
            ImageLoader.loadImage(this.image, galleryImageImage);
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Always false, since no observable field is ever registered.
        return false;
    }
}

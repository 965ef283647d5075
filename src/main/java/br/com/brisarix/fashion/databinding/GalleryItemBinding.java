/*
 * Binds one gallery image row: a caption TextView, an ImageView reached by id, and a floating
 * action button shown only when the image has a store URL. setGalleryImage stores the image, marks
 * bit 1, notifies variable 6 and requests a rebind; invalidateAll marks bit 2. The image is not
 * registered as an observable. Changes in its data reach the views only through another
 * setGalleryImage call or invalidateAll. executeBindings reads caption and URL when either bit is
 * set, then applies the button visibility and caption text together.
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

import br.com.brisarix.library.model.GalleryImage;
import br.com.brisarix.oi.fashion.R;

public class GalleryItemBinding extends ViewDataBinding {

    private static final IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        // Only the image view is looked up by id, at index 3; indexes 0 to 2 are the bound views,
        // whose tags the constructor clears.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.image_gallery_item, 3);
    }

    public final FloatingActionButton actionButton;
    public final ImageView imageView;
    public final TextView captionText;
    private final RelativeLayout rootLayout;
    private GalleryImage galleryImage;
    private long dirtyFlags;

    public GalleryItemBinding(final DataBindingComponent bindingComponent, final View view) {
        // Zero local slots means this binding observes no object.
        super(bindingComponent, view, 0);
        dirtyFlags = -1L;
        final Object[] os = mapBindings(bindingComponent, view, 4, GalleryItemBinding.sIncludes,
                GalleryItemBinding.sViewsWithIds);
        actionButton = (FloatingActionButton) os[2];
        actionButton.setTag(null);
        // This view is reached only by id, so no binding in this class writes to it and its tag is
        // left as is.
        imageView = (ImageView) os[3];
        captionText = (TextView) os[1];
        captionText.setTag(null);
        rootLayout = (RelativeLayout) os[0];
        rootLayout.setTag(null);
        setRootTag(view);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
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
        // Variable id 6 is the gallery image; any other id returns false.
        if (6 == variableId) {
            setGalleryImage((GalleryImage) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setGalleryImage(GalleryImage galleryImage) {
        this.galleryImage = galleryImage;
        synchronized (this) {
            this.dirtyFlags |= 1L;
        }
        notifyPropertyChanged(6);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int id, Object object, int fieldId) {
        // With no observed slots, no field change can trigger a rebind here.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        GalleryImage galleryImage = this.galleryImage;
        String stringGalleryImageGetCaption = null;
        String stringGalleryImageGetECommerceUrl = null;
        int viewActionButtonGONEViewActionButtonVISIBLE = 0;
        if ((dirtyFlags & 0x3L) != 0x0L) {
            // A null image leaves both caption and URL null.
            if (galleryImage != null) {
                stringGalleryImageGetCaption = galleryImage.getCaption();
                stringGalleryImageGetECommerceUrl = galleryImage.getECommerceUrl();
            }
            // A null URL and an empty URL both count as no store link.
            boolean galleryImageGetECommerceUrlIsEmpty = TextUtils.isEmpty(stringGalleryImageGetECommerceUrl);
            if ((dirtyFlags & 0x3L) != 0x0L) {
                if (galleryImageGetECommerceUrlIsEmpty) {
                    dirtyFlags |= 0x4L;
                } else {
                    dirtyFlags |= 0x8L;
                }
            }
            // Example: a null or empty URL gives GONE, and any non-empty URL gives VISIBLE.
            viewActionButtonGONEViewActionButtonVISIBLE = (galleryImageGetECommerceUrlIsEmpty ? View.GONE
                    : View.VISIBLE);
        }
        if ((dirtyFlags & 0x3L) != 0x0L) {
            this.actionButton.setVisibility(viewActionButtonGONEViewActionButtonVISIBLE);
            // Both writes run together after a change or a full pass; with no image, the caption
            // receives null.
            TextViewBindingAdapter.setText(this.captionText, stringGalleryImageGetCaption);
        }
    }

}

/*
 * Data-binding holder for the video player layout. It turns three variables (loading, videoVisible
 * and imageUrls) into view visibility and a thumbnail load. Each setter stores its value, ORs in a
 * dirty bit and requests a rebind. executeBindings then snapshots and clears the bits and updates
 * only the views whose inputs changed. The constructor maps a multi-root layout into seven slots,
 * with the tag-bound views at 0–3 and the views with ids at 4–6.
 */
package br.com.brisarix.library.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.SurfaceView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import br.com.brisarix.library.utils.ImageLoader;
import br.com.brisarix.library.view.LoadingView;
import br.com.brisarix.oi.fashion.R;

import com.google.android.exoplayer.AspectRatioFrameLayout;

import java.util.Map;

public class VideoPlayerBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts includedLayouts;
    private static final SparseIntArray sViewsWithIds;

    static {
        includedLayouts = null;
        sViewsWithIds = new SparseIntArray();
        // Views found by id get slots 4–6. mapBindings fills slots 0–3 with the tag-bound views,
        // and the 7 passed below is the total slot count.
        sViewsWithIds.put(R.id.surface, 4);
        sViewsWithIds.put(R.id.shutter, 5);
        sViewsWithIds.put(R.id.play_icon, 6);
    }

    public final ImageView playIcon;
    public final View shutter;
    public final SurfaceView surface;
    public final ImageView thumbnail;
    public final AspectRatioFrameLayout videoFrame;
    public final LinearLayout controls;
    private final LoadingView loadingView;
    /**
     * The dirty bits are 0x1 for loading, 0x2 for videoVisible, 0x4 for imageUrls and 0x8 for
     * invalidate-all. Higher bits are only ever ORed in inside executeBindings.
     */
    private long dirtyFlags = -1L;
    private boolean loading;
    private boolean videoVisible;
    private Map<String, String> imageUrls;

    public VideoPlayerBinding(DataBindingComponent bindingComponent, View[] roots) {
        super(bindingComponent, roots[0], 0);
        Object objs[] = mapBindings(bindingComponent, roots, 7, includedLayouts, sViewsWithIds);
        this.playIcon = (ImageView) objs[6];
        this.shutter = (View) objs[5];
        this.surface = (SurfaceView) objs[4];
        this.thumbnail = (ImageView) objs[0];
        this.thumbnail.setTag(null);
        this.videoFrame = (AspectRatioFrameLayout) objs[1];
        this.videoFrame.setTag(null);
        this.controls = (LinearLayout) objs[3];
        this.controls.setTag(null);
        this.loadingView = (LoadingView) objs[2];
        this.loadingView.setTag(null);
        setRootTag(roots);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            // 0x8 is part of every mask tested in executeBindings, so a full invalidation
            // refreshes all four views. It also runs the thumbnail load while imageUrls is still
            // null, and ImageLoader ignores a null map.
            dirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // These are the same ids the setters pass to notifyPropertyChanged, and any other id
        // returns false. A wrong value type fails the cast, and a null passed for either boolean
        // fails on unboxing.
        if (8 == variableId) {
            setLoading((boolean) variable);
        } else if (11 == variableId) {
            setVideoVisible((boolean) variable);
        } else if (12 == variableId) {
            setImageUrls((Map<String, String>) variable);
        } else {
            return false;
        }
        return true;
    }

    public void setLoading(boolean Loading) {
        this.loading = Loading;
        synchronized (this) {
            // The field is written before the bit is set under the lock. requestRebind defers the
            // actual view update to executeBindings.
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(8);
        super.requestRebind();
    }

    public void setVideoVisible(boolean VideoVisible) {
        this.videoVisible = VideoVisible;
        synchronized (this) {
            dirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(11);
        super.requestRebind();
    }

    public void setImageUrls(Map<String, String> ImageUrls) {
        this.imageUrls = ImageUrls;
        synchronized (this) {
            dirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(12);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        // The snapshot-and-clear is done under the lock, so a setter called while the rebind runs
        // marks its change for the next pass instead of losing it.
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        boolean Loading = loading;
        boolean VideoVisible = videoVisible;
        Map<String, String> ImageUrls = imageUrls;
        int thumbnailVISIBLEGONENotVideoVisible = 0;
        int videoFrameVISIBLEGONEBooleanVideoVisible = 0;
        int loadingViewVISIBLELoading = 0;
        boolean notVideoVisible = false;
        boolean videoVisibleOrLoading = false;
        int controlsGONELoading = 0;

        // Mask 0x9 matches a loading change or a full invalidation. The loading view is VISIBLE
        // while loading and GONE otherwise. The high bits ORed into the local copy only record
        // which branch was taken.
        if ((dirtyFlags & 0x9L) != 0) {
            if ((dirtyFlags & 0x9L) != 0) {
                if (Loading) {
                    dirtyFlags |= 0x200L;
                } else {
                    dirtyFlags |= 0x100L;
                }
            }
            loadingViewVISIBLELoading = Loading ? View.VISIBLE : View.GONE;
        }
        // Mask 0xb matches any change to loading or videoVisible. The frame and thumbnail values
        // are recomputed only under 0xa, which means videoVisible changed or everything was
        // invalidated.
        if ((dirtyFlags & 0xbL) != 0) {
            if ((dirtyFlags & 0xbL) != 0) {
                if (VideoVisible) {
                    dirtyFlags |= 0x80L;
                } else {
                    dirtyFlags |= 0x40L;
                }
            }
            if ((dirtyFlags & 0xaL) != 0) {
                if (VideoVisible) {
                    dirtyFlags |= 0x2000L;
                } else {
                    dirtyFlags |= 0x1000L;
                }
            }
            if ((dirtyFlags & 0xaL) != 0) {
                // The frame and thumbnail are always opposite: videoVisible true gives the frame
                // VISIBLE and the thumbnail GONE, and false gives the reverse.
                videoFrameVISIBLEGONEBooleanVideoVisible = VideoVisible ? View.VISIBLE : View.GONE;
                notVideoVisible = !VideoVisible;
                if (notVideoVisible) {
                    dirtyFlags |= 0x20L;
                } else {
                    dirtyFlags |= 0x10L;
                }
                thumbnailVISIBLEGONENotVideoVisible = notVideoVisible ? View.VISIBLE : View.GONE;
            }
        }
        // 0x40 was set above when videoVisible is false. This block repeats the loading branch
        // bits and changes no view value.
        if ((dirtyFlags & 0x40L) != 0) {
            if ((dirtyFlags & 0x9L) != 0) {
                if (Loading) {
                    dirtyFlags |= 0x200L;
                } else {
                    dirtyFlags |= 0x100L;
                }
            }
        }
        if ((dirtyFlags & 0xbL) != 0) {
            // The controls show only when neither the video nor the loader is visible. For
            // example, loading false with videoVisible false gives VISIBLE, while either one true
            // gives GONE.
            videoVisibleOrLoading = VideoVisible || Loading;
            if ((dirtyFlags & 0xbL) != 0) {
                if (videoVisibleOrLoading) {
                    dirtyFlags |= 0x800L;
                } else {
                    dirtyFlags |= 0x400L;
                }
            }
            controlsGONELoading = videoVisibleOrLoading ? View.GONE : View.VISIBLE;
        }
        // Views are written only under masks whose inputs changed. Setting imageUrls alone (0x4)
        // touches no visibility and only reloads the thumbnail.
        if ((dirtyFlags & 0xaL) != 0) {
            videoFrame.setVisibility(videoFrameVISIBLEGONEBooleanVideoVisible);
            thumbnail.setVisibility(thumbnailVISIBLEGONENotVideoVisible);
        }
        if ((dirtyFlags & 0x9L) != 0) {
            loadingView.setVisibility(loadingViewVISIBLELoading);
        }
        if ((dirtyFlags & 0xbL) != 0) {
            controls.setVisibility(controlsGONELoading);
        }
        if ((dirtyFlags & 0xcL) != 0) {
            // Runs on an imageUrls change or a full invalidation (0xc).
            ImageLoader.loadImage(thumbnail, ImageUrls);
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are bound, so a field-change callback never triggers a rebind.
        return false;
    }
}

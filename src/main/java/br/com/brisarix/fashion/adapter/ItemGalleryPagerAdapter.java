/*
 * Shows gallery images in a ViewPager where each page takes three quarters of the width. Each page
 * is built from the item_gallery layout, with data binding plus an image loaded by Picasso. Page
 * views are pooled: destroyItem parks a view, and instantiateItem reuses or inflates one, fills it
 * and returns the GalleryImage as its key. Unless readOnly is set, tapping the store button opens
 * the image's shopping URL in WebviewActivity, and tapping the image reports it to the item
 * listener. The store button is placed above the description or at the bottom, depending on
 * whether a caption exists, and the description can be hidden.
 */
package br.com.brisarix.fashion.adapter;

import android.content.Context;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.view.PagerAdapter;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import br.com.brisarix.fashion.activity.WebviewActivity;
import br.com.brisarix.library.model.GalleryImage;
import br.com.brisarix.oi.fashion.R;

import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

public class ItemGalleryPagerAdapter extends PagerAdapter {

  private final ArrayList<View> recycledViews = new ArrayList<>();
  private final SparseArray<View> activeViews = new SparseArray<>();
  private final Context context;
  private final List<GalleryImage> images;
  private final LayoutInflater inflater;
  private final int layoutId;

  /**
   * Set once in the constructor, so every page gets the same description visibility.
   */
  private boolean hideDescription;
  /**
   * When true, no click listeners are set. Because the flag is fixed per adapter, recycled views
   * never carry listeners from the other mode.
   */
  private boolean readOnly;
  private OnItemClickListener itemClickListener;

  public ItemGalleryPagerAdapter(Context context, List<GalleryImage> images, boolean readOnly,
      boolean hideDescription, OnItemClickListener itemClickListener) {
    this.context = context;
    this.images = images;
    this.inflater = LayoutInflater.from(context);
    this.layoutId = R.layout.item_gallery;
    this.readOnly = readOnly;
    this.itemClickListener = itemClickListener;
    this.hideDescription = hideDescription;
  }

  @Override
  public int getCount() {
    return images.size();
  }

  @Override
  public boolean isViewFromObject(View view, Object object) {
    // The page key is the image, which is found at its first index in the list.
    return view == activeViews.get(images.indexOf(object));
  }

  @Override
  public void destroyItem(ViewGroup container, int position, Object object) {
    View view = activeViews.get(position);
    if (view != null) {
      recycledViews.add(view);
      activeViews.remove(position);
      container.removeView(view);
    }
  }

  @Override
  public float getPageWidth(int position) {
    // Each page is 0.75 of the pager width, leaving a quarter for the next page to show.
    return (float) 0.75;
  }

  @Override
  public Object instantiateItem(final ViewGroup container, final int position) {
    View view;
    if (recycledViews.isEmpty()) {
      view = inflater.inflate(layoutId, container, false);
    } else {
      view = recycledViews.remove(0);
    }

    final GalleryImage image = images.get(position);

    ViewDataBinding binding = DataBindingUtil.bind(view);
    // Sets binding variable 6 to this page's image before the image view is loaded.
    binding.setVariable(6, image);

    ImageView imageChild = (ImageView) view.findViewById(R.id.image_gallery_item);

    Picasso.with(context).load(image.getImage().get("@3x")).into(imageChild);

    if (!readOnly) {
      view.findViewById(R.id.button_store).setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {
          // The URL is read at tap time, and an empty or null URL makes the tap do nothing.
          // Otherwise the URL is passed to the web view screen under "extra.url".
          if (!TextUtils.isEmpty(image.getECommerceUrl())) {
            Intent intent = new Intent(context, WebviewActivity.class);
            intent.putExtra("extra.url", image.getECommerceUrl());
            context.startActivity(intent);
          }
        }
      });

      view.findViewById(R.id.image_gallery_item).setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {
          // Uses the position captured when this page was built. Both listeners are replaced each
          // time a view is reused, so a recycled view reports the page it now shows.
          itemClickListener.onItemClick(images.get(position), position);
        }
      });
    }

    // A null URL leaves the button's layout rules untouched, so a reused view keeps the placement
    // from its last page.
    if (image.getECommerceUrl() != null) {
      // With a caption, the button goes right-aligned above the description; otherwise it goes to
      // the bottom right. Each branch first removes the other branch's rule, since a reused view
      // may still have it.
      if (!(image.getCaption() == null) && !image.getCaption().isEmpty()) {
        FloatingActionButton storeButton =
            (FloatingActionButton) view.findViewById(R.id.button_store);
        RelativeLayout.LayoutParams layoutParams =
            (RelativeLayout.LayoutParams) storeButton.getLayoutParams();
        layoutParams.removeRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        layoutParams.addRule(RelativeLayout.ABOVE, R.id.listings_description);
        storeButton.setLayoutParams(layoutParams);
      } else {
        FloatingActionButton storeButton =
            (FloatingActionButton) view.findViewById(R.id.button_store);
        RelativeLayout.LayoutParams layoutParams =
            (RelativeLayout.LayoutParams) storeButton.getLayoutParams();
        layoutParams.removeRule(RelativeLayout.ABOVE);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        storeButton.setLayoutParams(layoutParams);
      }
    }

    TextView listingsDescription = (TextView) view.findViewById(R.id.listings_description);
    if (hideDescription) {
      listingsDescription.setVisibility(View.GONE);
    }

    activeViews.append(position, view);
    container.addView(view, 0);
    return image;
  }

  /**
   * Receives the tapped image and its pager position. The listener must be non-null unless
   * readOnly is set.
   */
  public interface OnItemClickListener {
    void onItemClick(GalleryImage image, int position);
  }
}

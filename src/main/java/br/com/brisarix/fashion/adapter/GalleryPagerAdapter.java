/*
 * Pages through an article's gallery images in a ViewPager, one page per image, using the given
 * item layout. Page views are pooled: destroyItem moves a view from activeViews, which is keyed by
 * position, into recycledViews, and instantiateItem reuses a pooled view before inflating a new
 * one. It then fills the view and returns the GalleryImage as the page key, which isViewFromObject
 * maps back to a view. Each page with an image gets a pinch-zoom PhotoViewAttacher, kept per
 * position so destroyItem can clean it up. After layout, captions are cut to two or three lines
 * with a "read more" link that opens a popup with the full text, and the store button passes a
 * shopping URL to the listener.
 */
package br.com.brisarix.fashion.adapter;

import android.content.Context;
import android.graphics.Point;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.PagerAdapter;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.util.SparseArray;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import br.com.brisarix.fashion.activity.MosaicDetailActivity;
import br.com.brisarix.fashion.util.LinkSpan;
import br.com.brisarix.fashion.util.ViewTreeObserverHelper;
import br.com.brisarix.library.model.FullArticle;
import br.com.brisarix.library.model.GalleryImage;
import br.com.brisarix.oi.fashion.R;

import com.squareup.picasso.Picasso;

import java.util.ArrayList;

import uk.co.senab.photoview.PhotoViewAttacher;

public class GalleryPagerAdapter extends PagerAdapter {

  /**
   * Page views currently shown, keyed by pager position. An entry lives from instantiateItem until
   * destroyItem for that position.
   */
  private final SparseArray<View> activeViews = new SparseArray<>();
  /**
   * Detached page views waiting to be reused. The first one in the list is taken next.
   */
  private final ArrayList<View> recycledViews = new ArrayList<>();
  private final Context context;
  private int itemLayoutId;
  private LayoutInflater inflater;
  /**
   * One zoom helper per shown page that has an image view, keyed by position like activeViews.
   */
  private final SparseArray<PhotoViewAttacher> imageAttachers = new SparseArray<>();
  private FullArticle article;
  private OnStoreClickListener storeClickListener;

  public GalleryPagerAdapter(Context context, FullArticle article, int layoutId,
      OnStoreClickListener storeClickListener) {
    this.context = context;
    this.itemLayoutId = layoutId;
    this.inflater = LayoutInflater.from(context);
    this.article = article;
    this.storeClickListener = storeClickListener;
  }

  @Override
  public int getCount() {
    return article.getGalleryImages().size();
  }

  @Override
  public boolean isViewFromObject(View view, Object object) {
    // Turns the page key back into its position. indexOf returns the first match, so for equal
    // images the lookup uses the first image's position.
    int position = article.getGalleryImages().indexOf(object);
    View activeView = activeViews.get(position);
    return view == activeView;
  }

  @Override
  public void destroyItem(ViewGroup container, final int position, Object object) {
    // A position with no active view is ignored, so a repeated destroy call does nothing.
    final View view = activeViews.get(position);
    if (view != null) {
      recycledViews.add(view);
      activeViews.remove(position);
      container.removeView(view);
      // Only the attacher made for this page is cleaned up.
      PhotoViewAttacher imageAttacher = imageAttachers.get(position);
      if (imageAttacher != null) {
        imageAttacher.cleanup();
        imageAttachers.remove(position);
      }
    }
  }

  @Override
  public Object instantiateItem(ViewGroup container, final int position) {
    View view ;

    // A reused view still holds the last page's image, texts and layout rules, so every part below
    // is set again.
    if (recycledViews.isEmpty()) {
      view = inflater.inflate(itemLayoutId, container, false);
    } else {
      view = recycledViews.remove(0);
    }


    final GalleryImage image = article.getGalleryImages().get(position);
    ImageView imageChild = (ImageView) view.findViewById(R.id.image_detail);
    TextView textImageQtd = (TextView) view.findViewById(R.id.text_images_quantity);
    final FloatingActionButton buttonStore =
        (FloatingActionButton) view.findViewById(R.id.button_store);
    final TextView listingsDescription = (TextView) view.findViewById(R.id.text_caption);


    if (imageChild != null) {
      // Loads the image stored under the "@3x" key of the image map.
      Picasso.with(context).load(image.getImage().get("@3x")).into(imageChild);

      // A new attacher replaces any attacher already stored for this position.
      imageAttachers.put(position, new PhotoViewAttacher(imageChild));
    }

    // The click reads the URL at tap time and does nothing when it is empty. Otherwise it calls
    // the listener, which must not be null.
    view.findViewById(R.id.button_store).setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        if (!TextUtils.isEmpty(image.getECommerceUrl())) {
          storeClickListener.onStoreClick(image.getECommerceUrl());
        }
      }
    });

    // The context must be a MosaicDetailActivity, because the click casts it in order to call
    // onBackPressed.
    view.findViewById(R.id.close_button).setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        ((MosaicDetailActivity) context).onBackPressed();
      }
    });

    // Shows a counter that starts at one. For the first of five images, the format string receives
    // "1" and "5".
    textImageQtd.setText(String.format(context.getString(R.string.text_image_gallery_quantity),
        String.valueOf(position + 1), String.valueOf(article.getGalleryImages().size())));

    // Each placement branch first removes the other branch's rule, because a recycled view may
    // still have it. With no caption the button sits at the bottom right; otherwise it sits
    // right-aligned just above the caption.
    if (!TextUtils.isEmpty(image.getECommerceUrl())) {
      buttonStore.setVisibility(View.VISIBLE);
      if (TextUtils.isEmpty(image.getCaption())) {
        RelativeLayout.LayoutParams layoutParams =
            (RelativeLayout.LayoutParams) buttonStore.getLayoutParams();
        layoutParams.removeRule(RelativeLayout.ABOVE);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        buttonStore.setLayoutParams(layoutParams);
      } else {
        RelativeLayout.LayoutParams layoutParams =
            (RelativeLayout.LayoutParams) buttonStore.getLayoutParams();
        layoutParams.removeRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        layoutParams.addRule(RelativeLayout.ABOVE, R.id.text_caption);
        buttonStore.setLayoutParams(layoutParams);
      }
    } else {
      buttonStore.setVisibility(View.GONE);
    }
    // Runs after the button is placed. It shows or hides the caption, and starts the cut only when
    // the text is not empty.
    this.setupCaption(listingsDescription, image);

    activeViews.append(position, view);
    // Index 0 adds the page beneath the existing children. Returning the image makes it the key
    // passed back to isViewFromObject and destroyItem.
    container.addView(view, 0);
    return image;
  }

  private void setupCaption(final TextView listingsDescription, final GalleryImage image) {
    if (!TextUtils.isEmpty(image.getCaption())) {
      listingsDescription.setVisibility(View.VISIBLE);
      listingsDescription.setText(image.getCaption());
      // Mosaic galleries allow two lines; every other gallery type allows three.
      int maxLines = 3;
      if (article.getGalleryType().equals(FullArticle.GalleryType.MOSAIC)) {
        maxLines = 2;
      }
      this.ellipsizeCaption(listingsDescription
          , maxLines
          , context.getString(R.string.text_image_caption_read_more)
          , image);
    } else {
      listingsDescription.setVisibility(View.GONE);
    }
  }

  // Once laid out, cuts the text to maxLines and appends a clickable "read more" link
  public void ellipsizeCaption(final TextView textView, final int maxLines,
      final String readMoreText, final GalleryImage image) {
    // The first call stores the full caption in the tag, and later calls leave that tag unchanged.
    if (textView.getTag() == null) {
      textView.setTag(textView.getText());
    }
    ViewTreeObserver vto = textView.getViewTreeObserver();
    // A line count exists only after layout, so the cut waits for the next global layout pass.
    vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

      @Override
      public void onGlobalLayout() {
        ViewTreeObserver textViewObserver = textView.getViewTreeObserver();
        // The listener is removed at once, so the cut runs a single time per call instead of on
        // every later layout.
        textViewObserver.removeGlobalOnLayoutListener(this);
        int totalLines = textView.getLineCount();
        // A caption of exactly maxLines lines is also cut and given the link.
        if (totalLines >= maxLines) {
          // The cut backs off from the end of the last allowed line by the link text length plus
          // 13. For example, with an end of 120 and a 9-character link, characters 0 to 97 are
          // kept. A short caption keeps none.
          int endCharIndex = textView.getLayout().getLineEnd(maxLines - 1);
          String tagText = textView.getText().subSequence(
              0,
              Math.max(0, endCharIndex - (readMoreText.length() + 13)))
              + "... " + readMoreText;
          textView.setText(tagText);
          // LinkMovementMethod is what makes a ClickableSpan in the text respond to taps.
          textView.setMovementMethod(LinkMovementMethod.getInstance());
          // The cut text is set again, this time as a spannable with the link span over the "read
          // more" text.
          textView.setText(
              linkifyCaption(
                  textView.getText().toString(),
                  readMoreText,
                  image),
              TextView.BufferType.SPANNABLE);
        }
        ViewTreeObserverHelper.removeGlobalLayoutListener(textView.getViewTreeObserver(),this);
      }
    });
  }

  private SpannableStringBuilder linkifyCaption(String text, String linkText,final GalleryImage image) {
    SpannableStringBuilder spannable =  new SpannableStringBuilder(text);
    // When the text lacks linkText, the builder is returned with no span. Otherwise the span
    // covers the first occurrence of linkText.
    if (text.contains(linkText)) {
      spannable.setSpan(new LinkSpan(false, context) {
        @Override
        public void onClick(View view) {
          // A tap on the span sets a click listener on the tapped view, and that listener opens
          // the caption popup.
          view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
              showCaptionPopup(view, image);
            }
          });
        }
      }, text.indexOf(linkText), text.indexOf(linkText) + linkText.length(),0);
    }
    return spannable;
  }

  public void showCaptionPopup(View v, GalleryImage image) {
    LayoutInflater inflater =
        (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    View popupView = inflater.inflate(R.layout.caption_item, null, false);

    // The context must be a MosaicDetailActivity, so that its window manager can supply the screen
    // size.
    Display display = ((MosaicDetailActivity) context).getWindowManager().getDefaultDisplay();
    Point size = new Point();
    display.getSize(size);

    TextView captionTextView = (TextView)
        popupView.findViewById(R.id.text_caption_item);
    captionTextView.setText(image.getCaption());

    // The popup starts at the full screen width and the screen height minus 400 pixels. The next
    // line then changes the height to wrap the caption text.
    PopupWindow popup = new PopupWindow(popupView, size.x, size.y - 400, true);
    popup.setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
    popup.setFocusable(true);
    // Because a background drawable is set below, outside touches dismiss the popup. Being
    // focusable lets the popup also take the back press.
    popup.setOutsideTouchable(true);

    // Both variants anchor the popup to the bottom of the window. Mosaic galleries use their own
    // background and a 30-pixel lift; other types use a landscape background and a 10-pixel lift.
    if (article.getGalleryType().equals(FullArticle.GalleryType.MOSAIC)) {
      popup.setBackgroundDrawable(ContextCompat.getDrawable(context, R.drawable.caption_popup_bg));
      popup.showAtLocation(v,Gravity.BOTTOM, 0, 30);
    } else {
      popup.setBackgroundDrawable(ContextCompat.getDrawable(context, R.drawable.caption_popup_bg_landscape));
      popup.showAtLocation(v,Gravity.BOTTOM, 0, 10);
    }
    popup.setAnimationStyle(R.style.Animation);
  }

  /**
   * Receives the store URL of the page whose store button was tapped, and is called only when that
   * URL is not empty.
   */
  public interface OnStoreClickListener {
    void onStoreClick(String eCommerceUrl);
  }
}

/*
 * Turns a layout resource ID or a root view's tag into the binding class for that layout, and a
 * binding variable ID into its name. LAYOUTS and TAGS are parallel arrays, so getLayoutId resolves
 * a tag to an ID that the getDataBinder overloads then switch on. The single-view overload covers
 * every layout but one; component_video_player is bound only from an array of views. Unknown IDs
 * and tags come back as null or 0 rather than throwing.
 */
package android.databinding;

import android.view.View;

import br.com.brisarix.fashion.databinding.AboutBinding;
import br.com.brisarix.fashion.databinding.AboutFooterBinding;
import br.com.brisarix.fashion.databinding.ArticleCardBinding;
import br.com.brisarix.fashion.databinding.ArticleDetailBinding;
import br.com.brisarix.fashion.databinding.ContentArticleDetailBinding;
import br.com.brisarix.fashion.databinding.ArticleDetailPagerBinding;
import br.com.brisarix.fashion.databinding.ArticleImageItemBinding;
import br.com.brisarix.fashion.databinding.ArticleSummaryBinding;
import br.com.brisarix.fashion.databinding.ContentArticleDetailFooterBinding;
import br.com.brisarix.fashion.databinding.FaqItemBinding;
import br.com.brisarix.fashion.databinding.GalleryItemBinding;
import br.com.brisarix.fashion.databinding.IntroItemBinding;
import br.com.brisarix.fashion.databinding.ListingDetailBinding;
import br.com.brisarix.fashion.databinding.ProfileBinding;
import br.com.brisarix.fashion.databinding.PushSettingBinding;
import br.com.brisarix.fashion.databinding.StringTextBinding;
import br.com.brisarix.fashion.databinding.VideoPlayerBinding;
import br.com.brisarix.library.databinding.LibraryWebViewBinding;
import br.com.brisarix.oi.fashion.R;

/**
 * What the data-binding compiler generates: maps each binding layout (and its root tag) to its
 * binding class.
 */
class DataBinderMapper {
  static final int TARGET_MIN_SDK = 16;

  /**
   * Index i here must name the same layout as TAGS[i]; both hold 19 entries, and adding a layout
   * means adding it at the same position in each array.
   */
  private static final int[] LAYOUTS = {
      R.layout.activity_detail, R.layout.content_article_detail, R.layout.content_article_detail_gallery,
      R.layout.content_article_detail_footer, R.layout.content_info_detail_video,
      R.layout.content_info_detail_image, R.layout.activity_about, R.layout.about_footer,
      R.layout.item_listings, R.layout.item_highlights, R.layout.item_see_also, R.layout.item_tag,
      R.layout.item_help, R.layout.item_intro, R.layout.item_gallery,
      R.layout.activity_library_webview, R.layout.component_video_player,
      R.layout.activity_subscription, R.layout.activity_settings};

  /**
   * Each name is matched inside the tag form layout/NAME_0, so renaming one breaks the lookup for
   * that layout.
   */
  private static final String[] TAGS = {
      "activity_detail", "content_article_detail", "content_article_detail_gallery",
      "content_article_detail_footer", "content_info_detail_video",
      "content_info_detail_image", "activity_about", "about_footer",
      "item_listings", "item_highlights", "item_see_also", "item_tag",
      "item_help", "item_intro", "item_gallery",
      "activity_library_webview", "component_video_player",
      "activity_subscription", "activity_settings"};

  /**
   * Indexed by binding variable ID: for example ID 1 reads "article" and ID 9 reads "hidden", the
   * same IDs that ContentArticleDetailBinding.setVariable checks.
   */
  private static final String[] BR_NAMES = {"_all", "article", "faq", "favorited", "dateFormat",
      "galleryImage", "galleryImage", "introItem", "loading", "hidden", "opened", "premium",
      "imageUrls", "text", "theme", "user"};

  /**
   * Returns null for any layout not in the switch, including component_video_player, which only
   * the View[] overload builds.
   */
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    switch (layoutId) {
      case R.layout.activity_detail:
        return new ArticleDetailBinding(component, view);
      case R.layout.content_article_detail:
        return new ContentArticleDetailBinding(component, view);
      case R.layout.content_article_detail_gallery:
        return new ArticleDetailPagerBinding(component, view);
      case R.layout.content_article_detail_footer:
        return new ContentArticleDetailFooterBinding(component, view);
      case R.layout.content_info_detail_video:
        return new VideoPlayerBinding(component, view);
      case R.layout.content_info_detail_image:
        return new ArticleImageItemBinding(component, view);
      case R.layout.activity_about:
        return new AboutBinding(component, view);
      case R.layout.about_footer:
        return new AboutFooterBinding(component, view);
      case R.layout.item_listings:
        return new ListingDetailBinding(component, view);
      case R.layout.item_highlights:
        return new ArticleCardBinding(component, view);
      case R.layout.item_see_also:
        return new ArticleSummaryBinding(component, view);
      case R.layout.item_tag:
        return new StringTextBinding(component, view);
      case R.layout.item_help:
        return new FaqItemBinding(component, view);
      case R.layout.item_intro:
        return new IntroItemBinding(component, view);
      case R.layout.item_gallery:
        return new GalleryItemBinding(component, view);
      case R.layout.activity_library_webview:
        return new LibraryWebViewBinding(component, view);
      case R.layout.activity_subscription:
        return new ProfileBinding(component, view);
      case R.layout.activity_settings:
        return new PushSettingBinding(component, view);
    }
    return null;
  }

  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    if (layoutId == R.layout.component_video_player) {
      // The fully qualified name is needed because the fashion package's VideoPlayerBinding, used
      // above for content_info_detail_video, is already imported under the same simple name.
      return new br.com.brisarix.library.databinding.VideoPlayerBinding(component, views);
    }
    return null;
  }

  public int getLayoutId(String tag) {
    // A null tag ends the loop at once, so it yields 0 just like a tag that matches nothing.
    for (int i = 0; tag != null && i < TAGS.length; i++) {
      // For example the tag "layout/item_tag_0" matches TAGS[11] and returns LAYOUTS[11], which is
      // R.layout.item_tag.
      if (tag.equals("layout/" + TAGS[i] + "_0")) {
        return LAYOUTS[i];
      }
    }
    return 0;
  }

  public String convertBrIdToString(int id) {
    // Negative or too-large IDs give null instead of an index exception.
    return id >= 0 && id < BR_NAMES.length ? BR_NAMES[id] : null;
  }
}

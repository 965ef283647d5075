/*
 * Connects DetailActivity's annotated fields and click handlers to its views. The constructor
 * looks each view up by id in the given root: required lookups fail when the view is missing,
 * while optional ones leave the field null. The bookmark and theme views also get click listeners
 * that call onFavoriteClick and onThemeClick. unbind nulls every field, detaches both listeners
 * and may be called only once.
 */
package br.com.brisarix.fashion.activity;

import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import br.com.brisarix.fashion.util.HackyViewPager;
import br.com.brisarix.fashion.view.BePremiumView;
import br.com.brisarix.fashion.view.MustBePremiumView;
import br.com.brisarix.library.view.LoadingView;
import br.com.brisarix.oi.fashion.R;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class DetailActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; a null value marks the bindings as already released.
   */
  private DetailActivity target;

  /**
   * Kept so unbind can remove the listeners it attached.
   */
  private View bookmarkView;
  private View themeView;

  public DetailActivity_ViewBinding(final DetailActivity target, View source) {
    this.target = target;

    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    // Optional lookups leave the field null when the view is absent, so callers must null-check
    // these fields.
    target.mMediaHolder = Utils.findOptionalViewAsType(source, R.id.media_holder, "field 'mMediaHolder'", ViewGroup.class);
    target.mMainPager = Utils.findOptionalViewAsType(source, R.id.main_pager, "field 'mMainPager'", HackyViewPager.class);
    target.mTagsRecycler = Utils.findOptionalViewAsType(source, R.id.tags_recyclerview, "field 'mTagsRecycler'", RecyclerView.class);
    target.mSeeAlsoRecycler = Utils.findOptionalViewAsType(source, R.id.see_also_recyclerview, "field 'mSeeAlsoRecycler'", RecyclerView.class);
    View view;
    // One lookup serves both the field and the click handler.
    view = Utils.findRequiredView(source, R.id.detail_bookmark_status, "field 'mBookmarkStatus' and method 'onFavoriteClick'");
    target.mBookmarkStatus = Utils.castView(view, R.id.detail_bookmark_status, "field 'mBookmarkStatus'", ImageView.class);
    bookmarkView = view;
    // The debouncing listener collapses rapid repeated clicks into one call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onFavoriteClick(v);
      }
    });
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.detail_title, "field 'mTitle'", TextView.class);
    target.mNestedScrollView = Utils.findRequiredViewAsType(source, R.id.nested_scroll, "field 'mNestedScrollView'", NestedScrollView.class);
    target.mMainLinearLayout = Utils.findRequiredViewAsType(source, R.id.main_linear_layout, "field 'mMainLinearLayout'", LinearLayout.class);
    target.mWebView = Utils.findOptionalViewAsType(source, R.id.wrappable_webview, "field 'mWebView'", TextView.class);
    target.textDescription = Utils.findOptionalViewAsType(source, R.id.text_description, "field 'textDescription'", TextView.class);
    target.mLoadingView = Utils.findOptionalViewAsType(source, R.id.loading_view, "field 'mLoadingView'", LoadingView.class);
    target.mMustBePremiumView = Utils.findOptionalViewAsType(source, R.id.view_must_be_premium, "field 'mMustBePremiumView'", MustBePremiumView.class);
    target.mBePremiumView = Utils.findOptionalViewAsType(source, R.id.view_be_premium, "field 'mBePremiumView'", BePremiumView.class);
    // Required, so the layout must contain the theme view; its click opens the theme listing.
    view = Utils.findRequiredView(source, R.id.listings_theme, "method 'onThemeClick'");
    target.listingsTheme = Utils.castView(view, R.id.listings_theme, "field 'listingsTheme'", TextView.class);
    themeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onThemeClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    DetailActivity target = this.target;
    // A second unbind throws instead of reaching the already-cleared listener views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
    target.mMediaHolder = null;
    target.mMainPager = null;
    target.mTagsRecycler = null;
    target.mSeeAlsoRecycler = null;
    target.mBookmarkStatus = null;
    target.mTitle = null;
    target.mNestedScrollView = null;
    target.mMainLinearLayout = null;
    target.mWebView = null;
    target.textDescription = null;
    target.mLoadingView = null;
    target.mMustBePremiumView = null;
    target.mBePremiumView = null;
    target.listingsTheme = null;

    // Removing the listeners drops their references to the activity.
    bookmarkView.setOnClickListener(null);
    bookmarkView = null;
    themeView.setOnClickListener(null);
    themeView = null;
  }
}

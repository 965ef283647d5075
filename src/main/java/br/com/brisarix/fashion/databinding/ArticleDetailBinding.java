/*
 * Binds the article detail screen: a FullArticle fills the title, theme name, author line and
 * bookmark icon, and a loading flag hides the header views. Setters and change callbacks only OR
 * bits into dirtyFlags and ask for a rebind. executeBindings later takes and clears the flags in
 * one locked step and refreshes only the views whose bits are set. Listeners sit at local field 0
 * for the theme, 1 for the author and 2 for the article, and each binding pass moves them to the
 * current objects.
 */
package br.com.brisarix.fashion.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.graphics.drawable.Drawable;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.Toolbar;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import br.com.brisarix.fashion.view.BePremiumView;
import br.com.brisarix.fashion.view.MustBePremiumView;
import br.com.brisarix.library.model.Author;
import br.com.brisarix.library.model.FullArticle;
import br.com.brisarix.library.model.Theme;
import br.com.brisarix.library.view.LoadingView;
import br.com.brisarix.oi.fashion.R;

public class ArticleDetailBinding extends ViewDataBinding {

  private static final IncludedLayouts sIncludes;
  private static final SparseIntArray sViewsWithIds;
  public final AppBarLayout appBar;
  public final ImageView bookmarkIcon;
  public final BePremiumView bePremiumView;
  public final CoordinatorLayout coordinator;
  public final TextView detailTitle;
  public final LinearLayout infoLayout;
  public final LoadingView loadingView;
  public final MustBePremiumView mustBePremiumView;
  public final NestedScrollView scrollView;
  public final Toolbar toolbar;
  public final TextView themeText;
  private final TextView authorText;
  private boolean loading;
  private final TextView title;
  /**
   * Bit meanings: 0x1 theme, 0x2 author, 0x4 article, 0x8 loading, 0x20 a status 3 change on the
   * article, and 0x40 full invalidation. Higher bits are set during executeBindings to record
   * which branch was taken.
   */
  private long dirtyFlags;
  private FullArticle article;
  private boolean premium;

  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    // These views are reached only by id and kept in slots 8 to 12 of the bindings array.
    sViewsWithIds.put(R.id.detail_title, 8);
    sViewsWithIds.put(R.id.nested_scroll, 9);
    sViewsWithIds.put(R.id.loading_view, 10);
    sViewsWithIds.put(R.id.view_be_premium, 11);
    sViewsWithIds.put(R.id.view_must_be_premium, 12);
  }

  public ArticleDetailBinding(final DataBindingComponent bindingComponent, final View view) {
    // The 3 is the number of observed local fields: theme, author and article.
    super(bindingComponent, view, 3);
    dirtyFlags = 0xffffffffffffffffL;
    final Object[] bindings =
        mapBindings(bindingComponent, view, 13, sIncludes, sViewsWithIds);
    appBar = (AppBarLayout) bindings[1];
    appBar.setTag(null);
    coordinator = (CoordinatorLayout) bindings[0];
    coordinator.setTag(null);
    bookmarkIcon = (ImageView) bindings[3];
    bookmarkIcon.setTag(null);
    detailTitle = (TextView) bindings[8];
    themeText = (TextView) bindings[7];
    themeText.setTag(null);
    loadingView = (LoadingView) bindings[10];
    infoLayout = (LinearLayout) bindings[4];
    infoLayout.setTag(null);
    title = (TextView) bindings[5];
    title.setTag(null);
    authorText = (TextView) bindings[6];
    authorText.setTag(null);
    scrollView = (NestedScrollView) bindings[9];
    toolbar = (Toolbar) bindings[2];
    toolbar.setTag(null);
    bePremiumView = (BePremiumView) bindings[11];
    mustBePremiumView = (MustBePremiumView) bindings[12];
    setRootTag(view);
    invalidateAll();
  }

  public void invalidateAll() {
    synchronized (this) {
      // 0x40 is part of every source mask tested in executeBindings, so a full invalidation
      // refreshes all bound views.
      dirtyFlags = 0x40;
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
  public boolean setVariable(final int variableId, final Object variable) {
    boolean variableSet = true;
    // Ids 9 and 1 match the ids that the loading and article setters pass to
    // notifyPropertyChanged. Any unknown id returns false.
    if (9 == variableId) {
      setLoading((boolean) variable);
    } else if (11 == variableId) {
      setPremium((boolean) variable);
    } else if (1 == variableId) {
      setArticle((FullArticle) variable);
    } else {
      variableSet = false;
    }
    return variableSet;
  }

  public void setLoading(final boolean Loading) {
    this.loading = Loading;
    synchronized (this) {
      dirtyFlags |= 0x8;
    }
    notifyPropertyChanged(9);
    super.requestRebind();
  }

  public void setPremium(final boolean Premium) {
    this.premium = Premium;
  }

  public void setArticle(final FullArticle Article) {
    // Moves the listener at local field 2 to the new article before storing it, so later changes
    // inside that article arrive through onFieldChange.
    updateRegistration(2, Article);
    this.article = Article;
    synchronized (this) {
      dirtyFlags |= 0x4;
    }
    notifyPropertyChanged(1);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(final int localFieldId, final Object variable, final int statusId) {
    // Routes a change by the local field id given to updateRegistration. An unknown id returns
    // false, and no rebind follows.
    switch (localFieldId) {
      case 0:
        return updateTheme((Theme) variable, statusId);
      case 1:
        return updateAuthor((Author) variable, statusId);
      case 2:
        return updateArticle((FullArticle) variable, statusId);
    }
    return false;
  }

  private boolean updateTheme(final Theme theme, final int statusId) {
    // Only status 0 marks the theme dirty; any other status is ignored.
    if (statusId == 0) {
      synchronized (this) {
        dirtyFlags |= 0x1;
      }
      return true;
    }
    return false;
  }

  private boolean updateAuthor(final Author author, final int statusId) {
    if (statusId == 0) {
      synchronized (this) {
        dirtyFlags |= 0x2;
      }
      return true;
    }
    return false;
  }

  private boolean updateArticle(final FullArticle article, final int statusId) {
    if (statusId == 0) {
      synchronized (this) {
        dirtyFlags |= 0x4;
      }
      return true;
    }
    else if (statusId == 3) {
      synchronized (this) {
        dirtyFlags |= 0x20;
      }
      return true;
    }
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags;
    synchronized (this) {
      // Copying and clearing under the lock keeps any bit a setter adds during the pass for the
      // next pass.
      dirtyFlags = this.dirtyFlags;
      this.dirtyFlags = 0;
    }
    final boolean loading = this.loading;
    final FullArticle article = this.article;
    int headerVisibility = 0;
    // 0x48 covers loading changes and full invalidation. For example, after setLoading(true) alone
    // the flags are 0x8, so the header gets View.GONE. Since 0x8 & 0x67 is 0, no article view is
    // touched.
    final long loadingDirtyBits = dirtyFlags & 0x48;
    if (loadingDirtyBits != 0) {
      if (loadingDirtyBits != 0) {
        if (loading) {
          dirtyFlags |= 0x400;
        } else {
          dirtyFlags |= 0x200;
        }
      }
      // The header views are hidden while loading is set.
      headerVisibility = loading ? View
          .GONE : View.VISIBLE;
    }
    String articleGetTitlearticleString = null;
    String authorAuthorGetNameauthorString = null;
    String themeName = null;
    String authorLineText = null;
    int authorBeingNull = 0;
    int authorTextVisibility = 0;
    Drawable bookmarkIconBookmarkOnBookmarkOff = null;
    int authorNameEmpty = 0;
    boolean articleFavorited = false;
    // 0x67 joins every article-derived bit. Each inner mask adds 0x40 and 0x4 to its own source
    // bit: 0x1 theme, 0x2 author, 0x20 favorite status.
    if (((dirtyFlags & 0x67) != 0)) {
      if (((dirtyFlags & 0x44) != 0)) {
        if (article != null) {
          articleGetTitlearticleString = article.getTitle();
        }
      }
      if (((dirtyFlags & 0x45) != 0)) {
        final Theme articleGetThemearticle = (article != null) ? article.getTheme() : null;
        // Re-registers the theme listener on the current article's theme, or on null when there is
        // no article, so only the shown theme is observed.
        updateRegistration(0, articleGetThemearticle);
        if (articleGetThemearticle != null) {
          themeName = articleGetThemearticle.getName();
        }
      }
      final long authorDirtyBits = dirtyFlags & 0x46;
      if (authorDirtyBits != 0) {
        final Author articleGetAuthorarticle = (article != null) ? article.getAuthor() : null;
        updateRegistration(1, articleGetAuthorarticle);
        // authorBeingNull is 1 when there is no article or no author. The 0x80 bit, set for a
        // present author, later gates reading the name length.
        authorBeingNull = (articleGetAuthorarticle == null) ? 1 : 0;
        if (authorDirtyBits != 0) {
          if (authorBeingNull != 0) {
            dirtyFlags |= 0x100;
          } else {
            dirtyFlags |= 0x80;
          }
        }
        if (articleGetAuthorarticle != null) {
          authorAuthorGetNameauthorString = articleGetAuthorarticle.getName();
        }
        // Concatenating a null name gives "por null", but that case always ends with the line
        // hidden below.
        authorLineText = "por " + authorAuthorGetNameauthorString;
      }
      final long favoritedDirtyBits = dirtyFlags & 0x64;
      if (favoritedDirtyBits != 0) {
        if (article != null) {
          articleFavorited = article.isFavorited();
        }
        if (favoritedDirtyBits != 0) {
          if (articleFavorited) {
            dirtyFlags |= 0x4000;
          } else {
            dirtyFlags |= 0x2000;
          }
        }
        // Picks the bookmark drawable from the favorited state; a null article counts as not
        // favorited.
        bookmarkIconBookmarkOnBookmarkOff = getDrawableFromResource(bookmarkIcon,
        articleFavorited ? R.drawable.detail_bookmark_on : R.drawable.detail_bookmark_off);
      }
    }
    int authorAuthorGetNamelength = 0;
    // Runs only when an author is present. A null or empty name leaves the length at 0 and marks
    // the name as empty.
    if (((dirtyFlags & 0x80) != 0)) {
      if (authorAuthorGetNameauthorString != null) {
        authorAuthorGetNamelength = authorAuthorGetNameauthorString.length();
      }
      authorNameEmpty = ((authorAuthorGetNamelength == 0) ? 1 : 0);
    }
    final long authorLineDirtyBits = dirtyFlags & 0x46;
    if (authorLineDirtyBits != 0) {
      // The author line is hidden when there is no author or the name is empty.
      authorBeingNull = (authorBeingNull != 0) ? 1 : authorNameEmpty;
      if (authorLineDirtyBits != 0) {
        if (authorBeingNull != 0) {
          dirtyFlags |= 0x1000;
        } else {
          dirtyFlags |= 0x800;
        }
      }
      authorTextVisibility = (authorBeingNull != 0) ? View.GONE : View.VISIBLE;
    }
    // Visibility is written only when loading or full invalidation is dirty, so article changes
    // leave the header as it is.
    if ((dirtyFlags & 0x48) != 0) {
      appBar.setVisibility(headerVisibility);
      infoLayout.setVisibility(headerVisibility);
      toolbar.setVisibility(headerVisibility);
    }
    if ((dirtyFlags & 0x64) != 0) {
      android.databinding.adapters.ImageViewBindingAdapter.setImageDrawable(bookmarkIcon, bookmarkIconBookmarkOnBookmarkOff);
    }
    if ((dirtyFlags & 0x45) != 0) {
      android.databinding.adapters.TextViewBindingAdapter.setText(themeText, themeName);
    }
    if ((dirtyFlags & 0x44) != 0) {
      android.databinding.adapters.TextViewBindingAdapter.setText(title, articleGetTitlearticleString);
    }
    // The author line's text and visibility change together, under the same mask as the values
    // computed above.
    if ((dirtyFlags & 0x46) != 0) {
      android.databinding.adapters.TextViewBindingAdapter.setText(authorText, authorLineText);
      authorText.setVisibility(authorTextVisibility);
    }
  }
}

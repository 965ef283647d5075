/*
 * Binds a Theme model to a card layout holding a bookmark icon, a background layout and name and
 * description text views. setTheme stores the theme, subscribes to its property changes and sets a
 * dirty bit. Later changes on that theme arrive through onFieldChange and onThemeChange and set
 * further bits. requestRebind then runs executeBindings, which takes the bits under a lock and
 * rebinds only the views whose inputs changed. Bit 0x1 marks a new theme or field id 0, 0x2 field
 * id 3 and 0x4 a full invalidation.
 */
package br.com.brisarix.fashion.databinding;

import android.view.View;

import br.com.brisarix.oi.fashion.R;

public class ThemeCardBinding extends android.databinding.ViewDataBinding {

    private static final android.databinding.ViewDataBinding.IncludedLayouts includes = null;
    private static final android.util.SparseIntArray viewsWithIds = null;
    public final android.widget.ImageView bookmarkIcon;
    private final android.widget.RelativeLayout contentLayout;
    private final android.widget.RelativeLayout cardLayout;
    private final android.widget.TextView descriptionView;
    public final android.widget.TextView nameView;
    // variables
    private br.com.brisarix.library.model.Theme theme;
    /**
     * Starts with every bit set, so hasPendingBindings is true before the first pass; the
     * constructor's invalidateAll then replaces it with 0x4.
     */
    private long mDirtyFlags = -1L;

    public ThemeCardBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 1);
        // Collects the five tagged views of the layout into an array indexed by their binding
        // tags; the casts below depend on that order.
        final Object[] bindings = mapBindings(bindingComponent, root, 5, includes, viewsWithIds);
        this.bookmarkIcon = (android.widget.ImageView) bindings[4];
        this.bookmarkIcon.setTag(null);
        this.contentLayout = (android.widget.RelativeLayout) bindings[0];
        this.contentLayout.setTag(null);
        this.cardLayout = (android.widget.RelativeLayout) bindings[1];
        this.cardLayout.setTag(null);
        this.descriptionView = (android.widget.TextView) bindings[3];
        this.descriptionView.setTag(null);
        this.nameView = (android.widget.TextView) bindings[2];
        this.nameView.setTag(null);
        setRootTag(root);
        // Schedules a first pass so the views are filled even before a theme is set: with no theme
        // the texts become null and the unfavorited drawables are shown.
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs: 0x4 falls inside both the 0x7 and 0x5 masks, so every
                // view is rebound.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // 14 is the variable id of the theme
        if (14 == variableId) {
            setTheme((br.com.brisarix.library.model.Theme) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setTheme(br.com.brisarix.library.model.Theme Theme) {
        // Moves the change listener from the previous theme to this one, in observer slot 0, so
        // its property notifications reach onFieldChange.
        updateRegistration(0, Theme);
        this.theme = Theme;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(14);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onThemeChange((br.com.brisarix.library.model.Theme) object, fieldId);
        }
        return false;
    }
    /**
     * Field id 0 marks everything that depends on the theme (0x1), field id 3 only the
     * favorite-driven drawables (0x2); other field ids return false and cause no rebind.
     */
    private boolean onThemeChange(br.com.brisarix.library.model.Theme Theme, int fieldId) {
        switch (fieldId) {
            case 0 :
            {
                synchronized(this) {
                    mDirtyFlags |= 0x1L;
                }
                return true;
            }
            case 3 :
            {
                synchronized(this) {
                    mDirtyFlags |= 0x2L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Takes and zeroes the flags in one locked step, so a change that arrives while the views
        // are being updated sets fresh bits for the next pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String themeDescription = null;
        // Works from a local copy, so a setTheme from another thread cannot switch themes partway
        // through a pass.
        br.com.brisarix.library.model.Theme theme = this.theme;
        java.lang.String htmlTextToTrimString = null;
        android.text.Spanned htmlTextToTrimFormattedSpand = null;
        java.lang.String themeName = null;
        boolean themeFavorited = false;
        java.lang.String textViewAndroidTextThemeDescriptionHtmlFromHtmlToStringTrimJava = null;
        android.graphics.drawable.Drawable bookmarkIconFullDrawableBookmarkOnBookmarkOffBookmarkOnDrawable = null;
        android.graphics.drawable.Drawable cardLayoutBackground = null;

        if ((dirtyFlags & 0x7L) != 0) {

            // Texts are recomputed only for 0x1 or 0x4; a pass with only 0x2 set leaves the name
            // and description as they are.
            if ((dirtyFlags & 0x5L) != 0) {

                if (theme != null) {
                    // read theme.description
                    themeDescription = theme.getDescription();
                    // read theme.name
                    themeName = theme.getName();
                }
                // read (theme.description).fromHtml()
                if (themeDescription != null) {
                    // Parses the description as HTML; toString then drops the styling and trim
                    // strips surrounding whitespace, so the view gets plain text.
                    htmlTextToTrimFormattedSpand = android.text.Html.fromHtml(themeDescription);
                }

                if (htmlTextToTrimFormattedSpand != null) {
                    // read ((theme.description).fromHtml()).toString()
                    htmlTextToTrimString = htmlTextToTrimFormattedSpand.toString();
                }

                if (htmlTextToTrimString != null) {
                    // read (((theme.description).fromHtml()).toString()).trim()
                    textViewAndroidTextThemeDescriptionHtmlFromHtmlToStringTrimJava = htmlTextToTrimString.trim();
                }
            }

                // Read on every pass that reaches here; with a null theme it stays false, which
                // selects the off bookmark and the plain background.
                if (theme != null) {
                    // read theme.favorited
                    themeFavorited = theme.isFavorited();
                }
            if((dirtyFlags & 0x7L) != 0) {
                if(themeFavorited) {
                        dirtyFlags |= 0x10L;
                        dirtyFlags |= 0x40L;
                }
                else {
                        dirtyFlags |= 0x8L;
                        dirtyFlags |= 0x20L;
                }
            }

            // read theme.favorited ? @drawable/bookmark_on : @drawable/bookmark_off
            bookmarkIconFullDrawableBookmarkOnBookmarkOffBookmarkOnDrawable = getDrawableFromResource(bookmarkIcon, themeFavorited ? R.drawable.bookmark_on : R.drawable.bookmark_off);
            // read theme.favorited ? @drawable/explore_card_background_favorited : @drawable/explore_card_background
            cardLayoutBackground = getDrawableFromResource(cardLayout, themeFavorited ? R.drawable.explore_card_background_favorited : R.drawable.explore_card_background);
        }
        if ((dirtyFlags & 0x7L) != 0) {

            // Worked case: setting a favorited theme gives flags 0x1, so both drawables and both
            // texts are rebound; a later field id 3 change gives 0x2, which reaches only this
            // block.
            android.databinding.adapters.ImageViewBindingAdapter.setImageDrawable(this.bookmarkIcon, bookmarkIconFullDrawableBookmarkOnBookmarkOffBookmarkOnDrawable);
            android.databinding.adapters.ViewBindingAdapter.setBackground(this.cardLayout, cardLayoutBackground);
        }
        if ((dirtyFlags & 0x5L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.descriptionView, textViewAndroidTextThemeDescriptionHtmlFromHtmlToStringTrimJava);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.nameView, themeName);
        }
    }
}

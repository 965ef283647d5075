/*
 * List-form article: the theme comes as a string, with themeId beside it, where FullArticle has a
 * Theme object. favorited is the only mutable field, and setting it fires property 3.
 */
package br.com.brisarix.library.model;

import android.databinding.BaseObservable;

/**
 * An article as lists carry it; theme is the theme's name here.
 */
public class SimpleArticle extends BaseObservable implements Favoritable {

    private long id;
    private String title;
    private String theme;
    private String themeName;
    private long themeId;
    private ArticleImages images;
    private Author author;
    private boolean favorited;

    /**
     * Matches Article's getId, but the class does not implement Article, so it cannot be passed
     * where an Article is required.
     */
    public long getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getTheme() {
        return theme;
    }

    public String getThemeName() {
        return themeName;
    }

    public long getThemeId() {
        return themeId;
    }

    public ArticleImages getImages() {
        return images;
    }

    public Author getAuthor() {
        return author;
    }

    @Override
    public boolean isFavorited() {
        return favorited;
    }

    @Override
    public void setFavorited(boolean favorited) {
        this.favorited = favorited;
        notifyPropertyChanged(3);
    }
}

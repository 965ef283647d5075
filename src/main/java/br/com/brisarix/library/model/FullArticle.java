/*
 * Article as the detail endpoint sends it. All fields are read through getters, and favorited is
 * the only one with a setter. setFavorited fires property id 3, the same id SimpleArticle and
 * Theme fire, so one binding can track the bookmark state of any of them.
 */
package br.com.brisarix.library.model;

import android.databinding.BaseObservable;

import java.util.List;
import java.util.Map;

/**
 * An article as the detail endpoint sends it. body is HTML; video maps "m3u8" or "mp4" to a URL.
 */
public class FullArticle extends BaseObservable implements Article, Favoritable {

    /**
     * How the galleryImages are laid out.
     */
    public enum GalleryType {
        MOSAIC,
        GALLERY
    }

    private long id;
    private String title;
    private String shortTitle;
    private String linhaFina;
    private String body;
    /**
     * Full Theme object, kept alongside a separate themeName string.
     */
    private Theme theme;
    private String themeName;
    private Author author;
    private ArticleImages images;
    private String eCommerceUrl;
    private boolean hasVideo;
    private Map<String, String> video;
    private List<String> tags;
    /**
     * Related items arrive in the lighter list form.
     */
    private List<SimpleArticle> related;
    private List<GalleryImage> galleryImages;
    private GalleryType galleryType;
    /**
     * Changed only through setFavorited, which also notifies bindings.
     */
    private boolean favorited;

    @Override
    public long getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getShortTitle() {
        return shortTitle;
    }

    public String getLinhaFina() {
        return linhaFina;
    }

    public String getBody() {
        return body;
    }

    public Theme getTheme() {
        return theme;
    }

    public String getThemeName() {
        return themeName;
    }

    public Author getAuthor() {
        return author;
    }

    public ArticleImages getImages() {
        return images;
    }

    public String getECommerceUrl() {
        return eCommerceUrl;
    }

    public boolean isHasVideo() {
        return hasVideo;
    }

    public Map<String, String> getVideo() {
        return video;
    }

    public List<String> getTags() {
        return tags;
    }

    public List<SimpleArticle> getRelated() {
        return related;
    }

    public List<GalleryImage> getGalleryImages() {
        return galleryImages;
    }

    public GalleryType getGalleryType() {
        return galleryType;
    }

    @Override
    public boolean isFavorited() {
        return favorited;
    }

    @Override
    public void setFavorited(boolean favorited) {
        this.favorited = favorited;
        // Id 3 is the property id that all three Favoritable models fire.
        notifyPropertyChanged(3);
    }
}

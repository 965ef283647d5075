package br.com.brisarix.library.model;

import java.util.Map;

/**
 * A gallery picture; image and thumb are density maps like ArticleImage's.
 */
public class GalleryImage {

    private Map<String, String> image;
    private Map<String, String> thumb;
    private String caption;
    private String eCommerceUrl;

    public Map<String, String> getImage() {
        return image;
    }

    public Map<String, String> getThumb() {
        return thumb;
    }

    public String getCaption() {
        return caption;
    }

    public String getECommerceUrl() {
        return eCommerceUrl;
    }
}

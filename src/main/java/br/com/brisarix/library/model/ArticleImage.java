package br.com.brisarix.library.model;

import java.util.Map;

/**
 * One image in several densities, keyed "@1x", "@2x" and "@3x".
 */
public class ArticleImage {

    private Map<String, String> image;
    private String caption;

    public Map<String, String> getImage() {
        return image;
    }

    public String getCaption() {
        return caption;
    }
}

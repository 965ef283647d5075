package br.com.brisarix.library.model;

/**
 * A model the user can bookmark. Implementations fire property 3 when the flag changes.
 */
public interface Favoritable {
    boolean isFavorited();
    void setFavorited(boolean favorited);
}

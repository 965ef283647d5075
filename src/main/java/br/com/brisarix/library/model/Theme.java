/*
 * Theme model whose id, name and description are read-only. Only favorited changes, and
 * setFavorited notifies bindings through property id 3.
 */
package br.com.brisarix.library.model;

import android.databinding.BaseObservable;

/**
 * The description is HTML.
 */
public class Theme extends BaseObservable implements Favoritable {

    private long id;
    private String name;
    private String description;
    private boolean favorited;

    public long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getDescription() {
        return description;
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

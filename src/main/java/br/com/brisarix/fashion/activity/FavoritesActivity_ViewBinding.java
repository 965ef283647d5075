/*
 * Wires the three views FavoritesActivity reads by id from the layout into its fields, and clears
 * them again on unbind.
 */
package br.com.brisarix.fashion.activity;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import br.com.brisarix.oi.fashion.R;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class FavoritesActivity_ViewBinding implements Unbinder {
    private FavoritesActivity target;

    public FavoritesActivity_ViewBinding(FavoritesActivity target, View source) {
        this.target = target;

        // Each lookup raises an exception naming the field if the id is missing from the layout or
        // the view has another type.
        target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
        target.mFavoritesList = Utils.findRequiredViewAsType(source, R.id.favorites_recycler, "field 'mFavoritesList'", RecyclerView.class);
        target.mNoFavorites = Utils.findRequiredViewAsType(source, R.id.no_favorites, "field 'mNoFavorites'", TextView.class);
    }

    @Override
    public void unbind() {
        FavoritesActivity target = this.target;
        // A second unbind finds target already null and throws, so each bind must be unbound once.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.mToolbar = null;
        target.mFavoritesList = null;
        target.mNoFavorites = null;

    }
}

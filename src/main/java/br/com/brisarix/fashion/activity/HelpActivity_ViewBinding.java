/*
 * Fills HelpActivity's toolbar and recycler fields from the layout and nulls them on unbind. A
 * second unbind throws because target is already cleared.
 */
package br.com.brisarix.fashion.activity;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;

import br.com.brisarix.oi.fashion.R;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class HelpActivity_ViewBinding implements Unbinder {
    private HelpActivity target;

    public HelpActivity_ViewBinding(HelpActivity target, View source) {
        this.target = target;

        // A missing or mistyped view raises an exception that names the field.
        target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
        target.mRecycler = Utils.findRequiredViewAsType(source, R.id.help_recycler, "field 'mRecycler'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        HelpActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.mToolbar = null;
        target.mRecycler = null;

    }
}

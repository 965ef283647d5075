/*
 * Loads a drawable by resource id, using ContextCompat on Lollipop and later and the older
 * Resources.getDrawable call on earlier versions.
 */
package br.com.brisarix.fashion.util;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.v4.content.ContextCompat;

public class DrawableUtils {

    public final static Drawable getDrawable(Context context, int id) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            return ContextCompat.getDrawable(context, id);
        } else {
            return context.getResources().getDrawable(id);
        }
    }
}

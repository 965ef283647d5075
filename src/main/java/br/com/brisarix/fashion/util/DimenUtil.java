/*
 * Screen-size and density helpers for the app. Both size methods return the library's
 * default-display size in pixels. dpToPx scales by the system density.
 */
package br.com.brisarix.fashion.util;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Point;

import br.com.brisarix.library.util.DisplayUtils;

public class DimenUtil {

    public static Point screenSize(Context context) {
        return DisplayUtils.screenSize(context);
    }

    public static Point getScreenSize(Context context) {
        return screenSize(context);
    }

    /**
     * Uses the system display metrics, so no Context is needed.
     */
    public static float dpToPx(float dp) {
        // Worked example: at density 2.0, 8 dp gives 16 px; the result is not rounded.
        return dp * Resources.getSystem().getDisplayMetrics().density;
    }
}

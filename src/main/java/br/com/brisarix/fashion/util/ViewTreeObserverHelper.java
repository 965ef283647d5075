/*
 * Detaches a global layout listener from the given ViewTreeObserver through one static call.
 */
package br.com.brisarix.fashion.util;

import android.view.ViewTreeObserver;

public class ViewTreeObserverHelper {

    public static void removeGlobalLayoutListener(ViewTreeObserver observer, ViewTreeObserver.OnGlobalLayoutListener listener) {
        observer.removeOnGlobalLayoutListener(listener);
    }
}

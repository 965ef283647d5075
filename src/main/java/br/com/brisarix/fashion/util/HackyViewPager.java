/*
 * ViewPager that catches IllegalArgumentException thrown while it decides whether to intercept a
 * touch event. It prints the stack trace instead of letting the exception escape touch dispatch.
 */
package br.com.brisarix.fashion.util;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class HackyViewPager extends ViewPager {

    public HackyViewPager(Context context) {
        super(context);
    }

    public HackyViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        try {
            return super.onInterceptTouchEvent(ev);
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
            // Returning false leaves the event with the child views, as if the pager had chosen
            // not to intercept.
            return false;
        }
    }

}

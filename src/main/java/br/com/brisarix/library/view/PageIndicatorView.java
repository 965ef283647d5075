/*
 * Draws one dot per ViewPager page, the selected page's dot in opaque white and the rest
 * translucent. setupWithViewPager copies the adapter's page count and the current item, then
 * registers the view as a page listener so that onPageSelected keeps current in step and redraws.
 * The count is read only there.
 */
package br.com.brisarix.library.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

/**
 * A row of dots, one per page of a ViewPager; the current page's dot is opaque.
 */
public class PageIndicatorView extends View implements ViewPager.OnPageChangeListener {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float radius;
    private int count;
    private int current;

    public PageIndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Four density-independent pixels, so at density 2 this is 8 px.
        radius = 4 * getResources().getDisplayMetrics().density;
    }

    public void setupWithViewPager(ViewPager pager) {
        // Without an adapter there are no dots and the measured width is zero.
        count = pager.getAdapter() != null ? pager.getAdapter().getCount() : 0;
        current = pager.getCurrentItem();
        pager.addOnPageChangeListener(this);
        // Layout is requested because the measured width depends on count.
        requestLayout();
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // With 5 pages and an 8 px radius this asks for 160 by 32 px, which resolveSize then fits
        // to the parent's specs.
        setMeasuredDimension(resolveSize((int) (count * radius * 4), widthMeasureSpec), resolveSize((int) (radius * 4), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Each dot takes a cell four radii wide, and the row is centred.
        float x = (getWidth() - count * radius * 4) / 2 + radius * 2;
        // With width 200, 5 dots and radius 8, the centres fall at 36, 68, 100, 132 and 164.
        for (int i = 0; i < count; i++, x += radius * 4) {
            paint.setColor(i == current ? Color.WHITE : 0x66FFFFFF);
            canvas.drawCircle(x, getHeight() / 2f, radius, paint);
        }
    }

    @Override
    public void onPageSelected(int position) {
        current = position;
        invalidate();
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}

/*
 * Linear layout manager that moves by one item per fling: findSnapPosition steps the remembered
 * targetPosition forward or back, and the chosen position depends only on the velocity's sign.
 * After a slow drag, getCurrentSnapPosition picks whichever item covers more of the leading edge.
 * smoothScrollToPosition then aligns the chosen item to the start edge.
 */
package br.com.brisarix.fashion.recyclerview.custom;

import android.content.Context;
import android.graphics.PointF;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.LinearSmoothScroller;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewConfiguration;

public class SnapLinearLayoutManager extends LinearLayoutManager implements SnapPositionProvider {

    /**
     * Density-scaled constant used by both fling formulas below; it is set once per constructor.
     */
    private double physicalCoefficient;
    private static double SCALE_FACTOR = 0.84;

    private static float decelerationExponent = (float) (Math.log(0.78) / Math.log(0.9));
    /**
     * Last snap target returned by a fling, which is the base for the next one. It starts at 0 and
     * is changed only by computeSnapTarget, not by touch-release snapping.
     */
    private int targetPosition;

    public SnapLinearLayoutManager(Context context) {
        super(context);
        initPhysicalCoefficient(context);
    }

    public SnapLinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
        initPhysicalCoefficient(context);
    }

    private void initPhysicalCoefficient(Context context) {
        physicalCoefficient = context.getResources().getDisplayMetrics().density * 386.0885886511961 * 160.0 * SCALE_FACTOR;
    }

    @Override
    public int findSnapPosition(int velocityX, int velocityY) {
        // With no children there is nothing to measure, so position 0 is returned.
        if (getChildCount() == 0) {
            return 0;
        }

        int snapPosition;

        if (getOrientation() == HORIZONTAL) {
            int left = getChildAt(0).getLeft();
            snapPosition = computeSnapTarget(velocityX, left, getChildAt(0).getWidth(), targetPosition);
        } else {
            int top = getChildAt(0).getTop();
            snapPosition = computeSnapTarget(velocityY, top, getChildAt(0).getHeight(), targetPosition);
        }
        return snapPosition;
    }

    /**
     * Example with 5 items and index 3: velocity -800 gives 2, velocity 800 gives 4, and a further
     * forward fling from 4 stays at 4. Zero velocity counts as forward.
     */
    private int computeSnapTarget(int velocity, int dragDist, int size, int index) {
        double speed = Math.sqrt(velocity * velocity);

        double dist = computeFlingDistance(speed);
        int snapPosition;
        if (velocity < 0) {
            snapPosition = Math.max(index - 1, 0);
        } else {
            snapPosition = Math.min(index + 1, getItemCount() - 1);
        }

        targetPosition = snapPosition;
        timber.log.Timber.d("index = " + index + "index = " + index + ", velocity = " + velocity + ", r = " + snapPosition);
        return snapPosition;
    }


    /**
     * Both snap preferences are SNAP_TO_START, so the target item settles flush with the leading
     * edge; the scroll direction comes from LinearLayoutManager's computeScrollVectorForPosition.
     */
    @Override
    public void smoothScrollToPosition(RecyclerView recyclerView, final RecyclerView.State state, final int position) {
        LinearSmoothScroller linearSmoothScroller = new LinearSmoothScroller(recyclerView.getContext()) {

            @Override
            public PointF computeScrollVectorForPosition(int targetPosition) {
                return SnapLinearLayoutManager.this.computeScrollVectorForPosition(targetPosition);
            }

            @Override
            protected int getVerticalSnapPreference() {
                return LinearSmoothScroller.SNAP_TO_START;
            }

            @Override
            protected int getHorizontalSnapPreference() {
                return LinearSmoothScroller.SNAP_TO_START;
            }
        };

        linearSmoothScroller.setTargetPosition(position);
        startSmoothScroll(linearSmoothScroller);
    }

    /**
     * Evaluates friction × coefficient × exp(e/(e−1) × l), where e is the deceleration exponent
     * and l is the log from computeDecelerationTime.
     */
    private double computeFlingDistance(double velocity) {
        double l = computeDecelerationTime(velocity);
        double decelMinusOne = decelerationExponent - 1.0;
        return ViewConfiguration.getScrollFriction() * physicalCoefficient * Math.exp(decelerationExponent / decelMinusOne * l);
    }

    /**
     * Natural log of 0.35·|velocity| divided by friction × coefficient; a velocity of 0 gives log
     * 0, which is negative infinity.
     */
    private double computeDecelerationTime(double velocity) {
        return Math.log(0.35f * Math.abs(velocity) / (ViewConfiguration.getScrollFriction() * physicalCoefficient));
    }

    @Override
    public int getCurrentSnapPosition() {
        if (getChildCount() == 0) {
            return 0;
        }

        View view = getChildAt(0);

        int currentPosition = getPosition(view);

        if (getOrientation() == HORIZONTAL) {
            // Example: a first child 1000 px wide with left -600 passes the 500 px half, so the
            // next position wins. Integer halving gives a 999 px child a threshold of 499.
            if (Math.abs(view.getLeft()) > view.getMeasuredWidth() / 2) {
                return currentPosition + 1;
            }
        } else if (getOrientation() == VERTICAL) {
            if (Math.abs(view.getTop()) > view.getMeasuredHeight() / 2) {
                return currentPosition + 1;
            }
        }

        return currentPosition;
    }

}

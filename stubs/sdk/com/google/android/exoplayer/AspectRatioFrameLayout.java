// Stand-in for ExoPlayer 1.x's AspectRatioFrameLayout: a FrameLayout that trims its measured width
// or height to keep the width/height ratio it is given.
package com.google.android.exoplayer;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

public class AspectRatioFrameLayout extends FrameLayout {

  private float videoAspectRatio;

  public AspectRatioFrameLayout(Context context) {
    super(context);
  }

  public AspectRatioFrameLayout(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public void setAspectRatio(float widthHeightRatio) {
    if (videoAspectRatio != widthHeightRatio) {
      videoAspectRatio = widthHeightRatio;
      requestLayout();
    }
  }

  @Override
  protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    int width = getMeasuredWidth();
    int height = getMeasuredHeight();
    if (videoAspectRatio <= 0 || width == 0 || height == 0) {
      return;
    }
    // Any mismatch at all is trimmed here, while ExoPlayer's layout leaves the size alone when the
    // ratios differ by at most 1%.
    if ((float) width / height > videoAspectRatio) {
      width = (int) (height * videoAspectRatio);
    } else {
      height = (int) (width / videoAspectRatio);
    }
    super.onMeasure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
        View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
  }
}

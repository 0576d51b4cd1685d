package com.galneto.ui;

import android.animation.ValueAnimator;
import android.view.View;
import android.widget.LinearLayout;

/**
 * Slides topView and bottomView together over 3.4 s, from one view height above their rest
 * position to 0.4 of that height below it.
 */
class CoolingSlideRunnable implements Runnable {

    final CoolingSnowTransitionAnimation animation;
    final View topView;
    final View bottomView;
    final LinearLayout container;

    CoolingSlideRunnable(CoolingSnowTransitionAnimation coolingsnowtransitionanimation, View view, View view1, LinearLayout linearlayout) {
        animation = coolingsnowtransitionanimation;
        topView = view;
        bottomView = view1;
        container = linearlayout;
    }

    public void run()
    {
        // The height is read when run executes. For example, a height of 500 animates from
        // -500 to 200, and a height of 0 moves nothing.
        float f = topView.getHeight();
        android.animation.ValueAnimator valueanimator = ValueAnimator.ofFloat(new float[] {
            -1F * f, 0.4F * f
        });
        valueanimator.setDuration(3400L);
        valueanimator.addUpdateListener(new SlideUpdateListener(this));
        valueanimator.addListener(new SlideEndListener(this));
        valueanimator.start();
    }
}

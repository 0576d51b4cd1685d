/*
 * Slides topView and bottomView together over 3.4 seconds. They start one topView height above
 * their place and end 0.4 of that height below it. SlideEndListener then hides the enclosing
 * views.
 */
package com.galneto.ui;

import android.animation.ValueAnimator;
import android.view.View;
import android.widget.LinearLayout;

class CoolingSlideRunnable implements Runnable {

    final CoolingSnowTransitionAnimation animation;
    final View topView;
    final View bottomView;
    final LinearLayout container;

    CoolingSlideRunnable(CoolingSnowTransitionAnimation animation, View topView, View bottomView, LinearLayout container) {
        this.animation = animation;
        this.topView = topView;
        this.bottomView = bottomView;
        this.container = container;
    }

    public void run()
    {
        // The height is read at run time, so this must run after layout; a height of 500 goes from
        // -500 to 200, while 0 gives no movement.
        float height = topView.getHeight();
        ValueAnimator animator = ValueAnimator.ofFloat(new float[] {
            -1F * height, 0.4F * height
        });
        animator.setDuration(3400L);
        animator.addUpdateListener(new SlideUpdateListener(this));
        animator.addListener(new SlideEndListener(this));
        animator.start();
    }
}

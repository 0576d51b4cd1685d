/*
 * On each frame, moves topView and bottomView by the same vertical offset, with the animated float
 * cut to whole pixels; 199.7 becomes 199 and -0.5 becomes 0.
 */
package com.galneto.ui;

import android.animation.ValueAnimator;

class SlideUpdateListener implements ValueAnimator.AnimatorUpdateListener {

    final CoolingSlideRunnable slideRunnable;

    SlideUpdateListener(CoolingSlideRunnable slideRunnable) {
        this.slideRunnable = slideRunnable;
    }

    public void onAnimationUpdate(ValueAnimator animator)
    {
        int offset = (int) Float.parseFloat(animator.getAnimatedValue().toString());
        slideRunnable.topView.setTranslationY(offset);
        slideRunnable.bottomView.setTranslationY(offset);
    }
}

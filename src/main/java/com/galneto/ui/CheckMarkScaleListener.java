/*
 * Copies each animated value into textImage's vertical scale; the value is parsed from its string
 * form, so the animator must produce numbers.
 */
package com.galneto.ui;

import android.animation.ValueAnimator;

class CheckMarkScaleListener implements ValueAnimator.AnimatorUpdateListener {

    final CoolingSnowTransitionAnimation animation;

    CheckMarkScaleListener(CoolingSnowTransitionAnimation animation) {
        this.animation = animation;
    }

    public void onAnimationUpdate(ValueAnimator animator)
    {
        animation.textImage.setScaleY(Float.parseFloat(animator.getAnimatedValue().toString()));
    }
}

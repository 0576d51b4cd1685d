package com.galneto.ui;

import android.animation.ValueAnimator;

class CheckMarkScaleListener implements ValueAnimator.AnimatorUpdateListener {

    final CoolingSnowTransitionAnimation animation;

    CheckMarkScaleListener(CoolingSnowTransitionAnimation coolingsnowtransitionanimation) {
        animation = coolingsnowtransitionanimation;
    }

    public void onAnimationUpdate(ValueAnimator valueanimator)
    {
        // Only the vertical scale follows the animator. The value is parsed from its
        // string form, so it must be numeric.
        animation.textImage.setScaleY(Float.parseFloat(valueanimator.getAnimatedValue().toString()));
    }
}

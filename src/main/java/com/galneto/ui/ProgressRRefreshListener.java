package com.galneto.ui;

import android.animation.ValueAnimator;

/**
 * Moves the RAM wheel during a refresh animation.
 */
class ProgressRRefreshListener implements ValueAnimator.AnimatorUpdateListener {
    final MainActivity activity;

    ProgressRRefreshListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator valueAnimator) {
        // Parsing via toString accepts both Float and Integer animated values.
        this.activity.ramWheel.setProgress(Float.parseFloat(valueAnimator.getAnimatedValue().toString()));
    }
}

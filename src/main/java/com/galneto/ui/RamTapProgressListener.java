/*
 * Moves the RAM wheel to each animated value; going through toString() lets the parse accept any
 * numeric animator value.
 */
package com.galneto.ui;

import android.animation.ValueAnimator;

class RamTapProgressListener implements ValueAnimator.AnimatorUpdateListener {
    final MainActivity activity;

    RamTapProgressListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator valueAnimator) {
        this.activity.ramWheel.setProgress(Float.parseFloat(valueAnimator.getAnimatedValue().toString()));
    }
}

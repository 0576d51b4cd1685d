/*
 * Sets the RAM wheel's progress to each frame's animated value, parsed from its string form so
 * Integer and Float animators both work.
 */
package com.galneto.ui;

import android.animation.ValueAnimator;

class RamOpeningProgressListener implements ValueAnimator.AnimatorUpdateListener {
    final MainActivity activity;

    RamOpeningProgressListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator valueAnimator) {
        this.activity.ramWheel.setProgress(Float.parseFloat(valueAnimator.getAnimatedValue().toString()));
    }
}

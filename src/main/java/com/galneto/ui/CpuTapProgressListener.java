/*
 * Moves the CPU wheel to each animated value; going through toString() lets the parse accept any
 * numeric animator value.
 */
package com.galneto.ui;

import android.animation.ValueAnimator;

class CpuTapProgressListener implements ValueAnimator.AnimatorUpdateListener {
    final MainActivity activity;

    CpuTapProgressListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator valueAnimator) {
        this.activity.cpuWheel.setProgress(Float.parseFloat(valueAnimator.getAnimatedValue().toString()));
    }
}

package com.galneto.ui;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

/**
 * Holds back updateProgress while the opening animation of both wheels runs, and lets it move the wheels once it ends.
 */
class CpuProgressEndListener extends AnimatorListenerAdapter {
    final MainActivity activity;

    CpuProgressEndListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        activity.isAnimating = false;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        activity.isAnimating = true;
    }
}

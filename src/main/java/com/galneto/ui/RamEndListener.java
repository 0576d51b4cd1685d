package com.galneto.ui;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

/**
 * Holds back updateProgress while the RAM wheel's tap animation runs, and lets it move the wheels once it ends.
 */
class RamEndListener extends AnimatorListenerAdapter {
    final MainActivity activity;

    RamEndListener(MainActivity activity) {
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

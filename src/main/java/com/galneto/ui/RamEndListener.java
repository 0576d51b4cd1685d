package com.galneto.ui;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

/**
 * Lets updateProgress move the wheels once this start animation ends.
 */
class RamEndListener extends AnimatorListenerAdapter {
    final MainActivity activity;

    RamEndListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        activity.isAnimating = true;
    }
}

package com.galneto.ui;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

/**
 * Lets updateProgress move the wheels once a wheel animation (the opening one or a tap) ends.
 */
class WheelProgressEndListener extends AnimatorListenerAdapter {
    final MainActivity activity;

    WheelProgressEndListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        activity.wheelsReady = true;
    }
}

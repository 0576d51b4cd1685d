/*
 * Calls CoolingActivity.showResult the first time an animator it listens to ends. The finished
 * flag turns every later end on the same instance into a no-op.
 */
package com.galneto.ui;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

class OnceEndListener extends AnimatorListenerAdapter {

    final CoolingActivity activity;
    private boolean finished = false;

    OnceEndListener(CoolingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        if (!finished) {
            finished = true;
            activity.showResult();
        }
    }
}

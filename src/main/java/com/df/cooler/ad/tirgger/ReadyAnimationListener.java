/*
 * Ends each gift slide-in. If a reveal is pending, it clears the flag first, so the loading
 * animation starts only once per slide-in.
 */
package com.df.cooler.ad.tirgger;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

class ReadyAnimationListener extends AnimatorListenerAdapter {

    final AdTriggerActivity activity;


    ReadyAnimationListener(AdTriggerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        if (activity.revealPending) {
            activity.revealPending = false;
            activity.startLoadingAnimation();
        }

    }
}

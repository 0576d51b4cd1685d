/*
 * Runs when the ad panel's slide-in ends. It asks the shown ad view to recheck its visibility,
 * then lets the back key close the activity.
 */
package com.df.cooler.ad.tirgger;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.library.ad.core.BaseAdView;

class AdShowListener extends AnimatorListenerAdapter {

    final AdTriggerActivity activity;


    AdShowListener(AdTriggerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);

        // Assumes that the container's first child is a BaseAdView.
        if (activity.adContainer.getChildCount() > 0) {
            ((BaseAdView) activity.adContainer.getChildAt(0)).checkVisibility();
        }

        activity.canClose = true;
    }
}

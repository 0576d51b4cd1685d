/*
 * Drives the refresh cycle around the panel's exit animation. At the start, the old ad view is
 * removed and a new preload and delayed load begin. At the end, the panel is hidden below the
 * screen and the gift slides back in through slideListener.
 */
package com.df.cooler.ad.tirgger;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

class GiftAnimationListener extends AnimatorListenerAdapter {

    final AdTriggerActivity activity;


    GiftAnimationListener(AdTriggerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        activity.isLoading = true;
        if (activity.adContainer != null) {
            activity.adContainer.removeAllViews();
        }
        activity.loadAds();
        activity.scheduleAdTimeout();
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        activity.isLoading = false;

        activity.updateNativeLayoutOffset();

        activity.animationLayout.animate()
                .translationY(0f)
                .setStartDelay(300)
                .setDuration(600)
                .setListener(activity.slideListener)
                .start();
    }
}

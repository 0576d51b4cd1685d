/*
 * Copies each integer from the refresh ValueAnimator into the ad panel's translationY, moving it
 * frame by frame from 0 to minus its bottom.
 */
package com.df.cooler.ad.tirgger;

import android.animation.ValueAnimator;

class TranslationUpdateListener implements ValueAnimator.AnimatorUpdateListener {

    final AdTriggerActivity activity;


    TranslationUpdateListener(AdTriggerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        final int translationY = (Integer) animation.getAnimatedValue();
        activity.nativeLayout.setTranslationY(translationY);
    }
}

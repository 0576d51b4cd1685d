package com.galneto.ui;

import android.animation.ValueAnimator;

import com.clean.cooler.R;
import com.df.cooler.support.Logger;

class HelpActionBarShowListener implements ValueAnimator.AnimatorUpdateListener {

    final HelpWebView activity;

    HelpActionBarShowListener(HelpWebView activity) {
        this.activity = activity;
    }

    /**
     * Behaves the same as HelpActionBarHideListener: it logs each value and sets
     * help_webview's translationY to it. The value must be numeric.
     */
    public void onAnimationUpdate(ValueAnimator animator)
    {
        Logger.debug("HelpWebView", "scrollY:" + animator.getAnimatedValue().toString());
        activity.findViewById(R.id.help_webview).setTranslationY(Float.parseFloat(animator.getAnimatedValue().toString()));
    }
}

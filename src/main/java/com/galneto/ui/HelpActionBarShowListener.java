package com.galneto.ui;

import android.animation.ValueAnimator;

import com.clean.cooler.R;
import com.df.cooler.support.Logger;

class HelpActionBarShowListener implements ValueAnimator.AnimatorUpdateListener {

    final HelpWebView activity;

    HelpActionBarShowListener(HelpWebView helpwebview) {
        activity = helpwebview;
    }

    /**
     * Behaves the same as HelpActionBarHideListener: it logs each value and sets
     * help_webview's translationY to it. The value must be numeric.
     */
    public void onAnimationUpdate(ValueAnimator valueanimator)
    {
        Logger.debug("HelpWebView", (new StringBuilder()).append("scrollY:").append(valueanimator.getAnimatedValue().toString()).toString());
        activity.findViewById(R.id.help_webview).setTranslationY(Float.valueOf(valueanimator.getAnimatedValue().toString()).floatValue());
    }
}

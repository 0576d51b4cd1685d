package com.galneto.ui;

import android.animation.ValueAnimator;

import com.clean.cooler.R;
import com.df.cooler.support.Logger;

class HelpActionBarHideListener implements ValueAnimator.AnimatorUpdateListener {

    final HelpWebView activity;

    HelpActionBarHideListener(HelpWebView helpwebview) {
        activity = helpwebview;
    }

    /**
     * On every frame, logs the animated value and moves help_webview vertically to it. The
     * value is parsed from its string form, so it must be numeric.
     */
    public void onAnimationUpdate(ValueAnimator valueanimator)
    {
        Logger.debug("HelpWebView", (new StringBuilder()).append("scrollY:").append(valueanimator.getAnimatedValue().toString()).toString());
        activity.findViewById(R.id.help_webview).setTranslationY(Float.valueOf(valueanimator.getAnimatedValue().toString()).floatValue());
    }
}

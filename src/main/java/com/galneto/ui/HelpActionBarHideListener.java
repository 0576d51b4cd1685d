/*
 * Logs each animated value under the HelpWebView tag and applies it as help_webview's
 * translationY; values are parsed from their string form, so they must be numeric.
 */
package com.galneto.ui;

import android.animation.ValueAnimator;

import com.clean.cooler.R;
import com.df.cooler.support.Logger;

class HelpActionBarHideListener implements ValueAnimator.AnimatorUpdateListener {

    final HelpWebView activity;

    HelpActionBarHideListener(HelpWebView activity) {
        this.activity = activity;
    }

    public void onAnimationUpdate(ValueAnimator animator)
    {
        Logger.debug("HelpWebView", "scrollY:" + animator.getAnimatedValue().toString());
        activity.findViewById(R.id.help_webview).setTranslationY(Float.parseFloat(animator.getAnimatedValue().toString()));
    }
}

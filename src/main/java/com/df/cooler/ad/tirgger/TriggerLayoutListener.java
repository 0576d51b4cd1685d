/*
 * Starts the first gift slide-in once animationLayout has been laid out, removing itself so later
 * layouts do not repeat it. The gift is parked above by its bottom, e.g. -800 for a bottom at 800,
 * then drops to 0 over 600 ms.
 */
package com.df.cooler.ad.tirgger;

import android.view.View;

class TriggerLayoutListener implements View.OnLayoutChangeListener {

    final AdTriggerActivity activity;


    TriggerLayoutListener(AdTriggerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        // when layout change will receive this listener
        activity.animationLayout.removeOnLayoutChangeListener(this);
        activity.animationLayout.setTranslationY(-bottom);

        activity.revealPending = true;
        activity.animationLayout.animate()
                .translationY(0.0f)
                .setListener(activity.slideListener)
                .setDuration(600)
                .start();
    }
}

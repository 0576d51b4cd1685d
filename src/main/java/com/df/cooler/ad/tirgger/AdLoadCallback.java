/*
 * Passes ad-load lifecycle events to the trigger activity, reached through the runnable's activity
 * field. Success starts the reveal, and failure shows the failed gift and closes.
 */
package com.df.cooler.ad.tirgger;

import com.clean.cooler.R;
import com.library.ad.core.LifecycleListener;

class AdLoadCallback extends LifecycleListener.LifecycleListenerAdapter {

    final AdLoadRunnable runnable;


    AdLoadCallback(AdLoadRunnable runnable) {
        this.runnable = runnable;
    }

    @Override
    public void onSucceeded() {
        super.onSucceeded();
        runnable.activity.showAd();
    }

    @Override
    public void onFailed() {
        super.onFailed();
        // Lets the back key work and swaps in the failed-gift image before finishing.
        runnable.activity.canClose = true;
        runnable.activity.giftFaceView.setImageResource(R.drawable.christmas_gift_fail);
        runnable.activity.finishTrigger();
    }

    @Override
    public void onStarted() {
        super.onStarted();
    }
}

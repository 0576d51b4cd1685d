package com.df.cooler.ad.tirgger;

/**
 * Closes the gift screen after the fail image has been shown.
 */
class FailCloseRunnable implements Runnable {

    final AdTriggerActivity activity;


    FailCloseRunnable(AdTriggerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.finishTrigger();
    }
}

/*
 * Posted after a delay by scheduleAdTimeout, it starts the attached ad load into the activity's
 * container.
 */
package com.df.cooler.ad.tirgger;

class AdLoadRunnable implements Runnable {

    final AdTriggerActivity activity;


    AdLoadRunnable(AdTriggerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        TriggerAdLoader.loadAds(activity.adContainer, new AdLoadCallback(this));
    }
}

/*
 * When run while timeoutScheduled is set, logs a fixed debug event, stops the ForceStopper
 * singleton and opens the result page; otherwise it does nothing.
 */
package com.galneto.ui;

import com.df.cooler.service.ForceStopper;
import com.df.cooler.support.Logger;

class StuckRunnable implements Runnable {
    final LonglastCoolingActivity activity;

    StuckRunnable(LonglastCoolingActivity activity)
    {
        this.activity = activity;
    }

    public void run()
    {
        if (activity.timeoutScheduled) {
            Logger.debug("GA_EVENT", "\u754C\u9762\u5361\u4F4F\uFF0C\u5F3A\u5236\u8DF3\u8F6C\u5230\u7ED3\u679C\u9875");
            ForceStopper.getInstance().stop();
            activity.launchResultPage();
        }
    }
}

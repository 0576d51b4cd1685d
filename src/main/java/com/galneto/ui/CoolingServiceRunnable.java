/*
 * When run, asks the ForceStopper singleton to process its next app, passing the
 * LonglastCoolingActivity it was built with.
 */
package com.galneto.ui;

import com.df.cooler.service.ForceStopper;

class CoolingServiceRunnable implements Runnable {
    final LonglastCoolingActivity activity;

    CoolingServiceRunnable(LonglastCoolingActivity activity)
    {
        this.activity = activity;
    }

    public void run()
    {
        ForceStopper.getInstance().processNext(activity);
    }
}

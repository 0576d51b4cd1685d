/*
 * Calls forceStop on the LonglastCoolingActivity when either the home key or the recent-apps key
 * is reported, so both keys end the run the same way.
 */
package com.galneto.ui;

import com.df.cooler.utils.HomeKeyHelper;

class HomeKeyListener implements HomeKeyHelper.HomeKeyListener {
    final LonglastCoolingActivity activity;

    HomeKeyListener(LonglastCoolingActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onHomeKeyPressed()
    {
        activity.forceStop();
    }

    @Override
    public void onRecentAppsPressed()
    {
        activity.forceStop();
    }
}

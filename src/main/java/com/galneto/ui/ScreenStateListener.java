/*
 * Calls forceStop on the LonglastCoolingActivity when the screen turns off; other screen events
 * keep the adapter's default handling.
 */
package com.galneto.ui;

import com.df.cooler.utils.ScreenHelper;

class ScreenStateListener extends ScreenHelper.ScreenListener.ScreenListenerAdapter {
    final LonglastCoolingActivity activity;

    ScreenStateListener(LonglastCoolingActivity activity)
    {
        super();
        this.activity = activity;
    }

    @Override
    public void onScreenOff()
    {
        activity.forceStop();
    }
}

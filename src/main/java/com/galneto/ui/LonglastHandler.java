/*
 * Handles messages for a LonglastCoolingActivity; only what 200 removes the overlay and finishes
 * with a fade, and every other value is ignored.
 */
package com.galneto.ui;

import android.os.Handler;
import android.os.Message;

class LonglastHandler extends Handler {
    final LonglastCoolingActivity activity;

    LonglastHandler(LonglastCoolingActivity activity)
    {
        // The no-argument Handler constructor binds to the creating thread's Looper, so this must
        // be created on a thread that has one.
        super();
        this.activity = activity;
    }

    public void handleMessage(Message message)
    {
        super.handleMessage(message);
        switch(message.what)
        {
        default:
            return;

        case 200:
            activity.removeOverlay();
            activity.finish();
            activity.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
            break;
        }
    }
}

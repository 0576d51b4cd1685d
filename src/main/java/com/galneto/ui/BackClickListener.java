/*
 * Handles the back control in CoolingActivity's action bar. Unless ActionThrottle.throttleShort
 * reports a recent action, it opens MainActivity, passing the activity's temperature as
 * "backtemperature", and finishes the cooling screen.
 */
package com.galneto.ui;

import android.content.Intent;
import android.view.View;

import com.clean.cooler.R;
import com.df.cooler.support.ActionThrottle;
import com.df.cooler.support.Logger;

class BackClickListener implements View.OnClickListener {
    final CoolingActivity activity;

    BackClickListener(CoolingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // A true result means a tap came too soon after the last one, so this click is dropped.
        if (ActionThrottle.throttleShort()) {
            return;
        }
        switch (v.getId()) {
            case R.id.actionbar_layout_back:
                activity.startActivity(new Intent(activity, MainActivity.class)
                        .putExtra("backtemperature", activity.temperature));
                activity.finish();
                Logger.debug("MainActivityInvoke", "layout_back: CoolingActivity");
                break;
            default:
                break;
        }
    }
}

/*
 * Handles clicks on the temperature screen: the left and right controls move the seek bar down or
 * up one step and record the new threshold, and the back control closes the activity with a fade.
 */
package com.galneto.ui;

import android.view.View;

import com.clean.cooler.R;

class TempClickListener implements View.OnClickListener {
    final TempSettingActivity activity;

    TempClickListener(TempSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.setting_temp_left_delegate:
                // Marks the setting as changed, then reads the threshold from the animated
                // progress only after the step has been applied.
                activity.changed = true;
                activity.temperatureSeekBar.decrementProgress();
                activity.threshold = activity.temperatureSeekBar.getAnimatedProgress();
                break;
            case R.id.setting_temp_right_delegate:
                activity.changed = true;
                activity.temperatureSeekBar.incrementProgress();
                activity.threshold = activity.temperatureSeekBar.getAnimatedProgress();
                break;
            case R.id.actionbar_layout_back:
                activity.finish();
                activity.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                break;
        }
    }
}

/*
 * When a touch on its view ends, saves the seek bar's progress as the threshold temperature and
 * puts the animated value into the activity's result intent.
 */
package com.galneto.ui;

import android.app.Activity;
import android.view.MotionEvent;
import android.view.View;

import com.df.cooler.utils.SettingsStore;

class TempTouchListener implements View.OnTouchListener {
    final TempSettingActivity activity;

    TempTouchListener(TempSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            SettingsStore.setThresholdTempAsync(activity.temperatureSeekBar.getProgress());
            activity.threshold = activity.temperatureSeekBar.getAnimatedProgress();
            activity.resultIntent.putExtra("thresholdTemperature", activity.threshold);
            activity.setResult(Activity.RESULT_CANCELED, activity.resultIntent);
        }
        // Returning false leaves the event unconsumed, so the view still handles the drag itself.
        return false;
    }
}

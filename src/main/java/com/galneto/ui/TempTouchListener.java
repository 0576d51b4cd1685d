package com.galneto.ui;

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
        // The value is saved and put into the result intent only on release, with RESULT_OK.
        if (event.getAction() == MotionEvent.ACTION_UP) {
            SettingsStore.setThresholdTempAsync(activity.temperatureSeekBar.getProgress());
            activity.threshold = activity.temperatureSeekBar.getAnimatedProgress();
            activity.result_intent.putExtra("thresholdTemperature", activity.threshold);
            activity.setResult(android.app.Activity.RESULT_OK, activity.result_intent);
        }
        // Returning false leaves the touch to the seek bar so it still drags.
        return false;
    }
}

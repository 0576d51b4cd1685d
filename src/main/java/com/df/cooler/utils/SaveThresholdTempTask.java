package com.df.cooler.utils;

import android.content.SharedPreferences;

/**
 * Stores "ThresholdTemp" for SettingsStore.setThresholdTempAsync. commit blocks, so it runs on its own thread.
 */
final class SaveThresholdTempTask implements Runnable {

    final int value;

    SaveThresholdTempTask(int value) {
        super();
        this.value = value;
    }

    @Override
    public void run() {
        SharedPreferences.Editor editor = SettingsStore.appSettingPrefs.edit();
        editor.putInt("ThresholdTemp", value);
        editor.commit();
    }
}

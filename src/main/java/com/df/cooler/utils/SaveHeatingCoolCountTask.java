package com.df.cooler.utils;

import android.content.SharedPreferences;

/**
 * Stores "HeatingCoolCount" for SettingsStore.setHeatingCoolCount. commit blocks, so it runs on its own thread.
 */
final class SaveHeatingCoolCountTask implements Runnable {

    final int value;

    SaveHeatingCoolCountTask(int value) {
        super();
        this.value = value;
    }

    @Override
    public void run() {
        SharedPreferences.Editor editor = SettingsStore.appSettingPrefs.edit();
        editor.putInt("HeatingCoolCount", value);
        editor.commit();
    }
}

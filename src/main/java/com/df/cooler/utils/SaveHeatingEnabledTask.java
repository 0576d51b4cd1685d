package com.df.cooler.utils;

import android.content.SharedPreferences;

/**
 * Stores "isHeatingEnabled" for SettingsStore.setHeatingEnabledAsync. commit blocks, so it runs on its own thread.
 */
final class SaveHeatingEnabledTask implements Runnable {

    final boolean value;

    SaveHeatingEnabledTask(boolean value) {
        super();
        this.value = value;
    }

    @Override
    public void run() {
        SharedPreferences.Editor editor = SettingsStore.appSettingPrefs.edit();
        editor.putBoolean("isHeatingEnabled", value);
        editor.commit();
    }
}

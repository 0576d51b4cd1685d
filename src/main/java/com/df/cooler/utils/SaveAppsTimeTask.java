package com.df.cooler.utils;

import android.content.SharedPreferences;

/**
 * Stores "appsTime" for SettingsStore.setAppsTimeAsync. commit blocks, so it runs on its own thread.
 */
final class SaveAppsTimeTask implements Runnable {

    final long value;

    SaveAppsTimeTask(long value) {
        super();
        this.value = value;
    }

    @Override
    public void run() {
        SharedPreferences.Editor editor = SettingsStore.appSettingPrefs.edit();
        editor.putLong("appsTime", value);
        editor.commit();
    }
}

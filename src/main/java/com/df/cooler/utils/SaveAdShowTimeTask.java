package com.df.cooler.utils;

import android.content.SharedPreferences;

/**
 * Stores "AdShowTime" for SettingsStore.setAdShowTimeAsync. commit blocks, so it runs on its own thread.
 */
final class SaveAdShowTimeTask implements Runnable {

    final long value;

    SaveAdShowTimeTask(long value) {
        super();
        this.value = value;
    }

    @Override
    public void run() {
        SharedPreferences.Editor editor = SettingsStore.appSettingPrefs.edit();
        editor.putLong("AdShowTime", value);
        editor.commit();
    }
}

package com.df.cooler.utils;

import android.content.SharedPreferences;

/**
 * Stores "isNotificationOpen" for SettingsStore.setNotificationOpenAsync. commit blocks, so it runs on its own thread.
 */
final class SaveNotificationOpenTask implements Runnable {

    final boolean value;

    SaveNotificationOpenTask(boolean value) {
        super();
        this.value = value;
    }

    @Override
    public void run() {
        SharedPreferences.Editor editor = SettingsStore.appSettingPrefs.edit();
        editor.putBoolean("isNotificationOpen", value);
        editor.commit();
    }
}

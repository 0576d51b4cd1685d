package com.df.cooler.utils;

import android.content.SharedPreferences;

/**
 * Stores the boolean "apptype" for setAppTypeAsync. commit blocks, so it runs on its own thread.
 */
final class SaveAppTypeTask implements Runnable {

    final boolean value;

    SaveAppTypeTask(boolean value) {
        super();
        this.value = value;
    }

    @Override
    public void run() {
        SharedPreferences.Editor editor = SettingsStore.appSettingPrefs.edit();
        editor.putBoolean("apptype", value);
        editor.commit();
    }
}

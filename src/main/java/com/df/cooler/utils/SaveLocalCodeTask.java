package com.df.cooler.utils;

import android.content.SharedPreferences;

/**
 * Stores "LocalCode" for SettingsStore.setLocalCodeAsync. commit blocks, so it runs on its own thread.
 */
final class SaveLocalCodeTask implements Runnable {

    final String value;

    SaveLocalCodeTask(String value) {
        super();
        this.value = value;
    }

    @Override
    public void run() {
        SharedPreferences.Editor editor = SettingsStore.appSettingPrefs.edit();
        editor.putString("LocalCode", value);
        editor.commit();
    }
}

package com.df.cooler.utils;

import android.content.SharedPreferences;

/**
 * Stores "random" for SettingsStore.setRandomAsync. commit blocks, so it runs on its own thread.
 */
final class SaveRandomTask implements Runnable {

    final String value;

    SaveRandomTask(String value) {
        super();
        this.value = value;
    }

    @Override
    public void run() {
        SharedPreferences.Editor editor = SettingsStore.appSettingPrefs.edit();
        editor.putString("random", value);
        editor.commit();
    }
}

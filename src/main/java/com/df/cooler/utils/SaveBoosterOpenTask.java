package com.df.cooler.utils;

import android.content.SharedPreferences;

/**
 * Stores "isBoosterOpen" for SettingsStore.setBoosterOpenAsync. commit blocks, so it runs on its own thread.
 */
final class SaveBoosterOpenTask implements Runnable {

    final boolean value;

    SaveBoosterOpenTask(boolean value) {
        super();
        this.value = value;
    }

    @Override
    public void run() {
        SharedPreferences.Editor editor = SettingsStore.appSettingPrefs.edit();
        editor.putBoolean("isBoosterOpen", value);
        editor.commit();
    }
}

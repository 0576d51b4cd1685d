package com.df.cooler.utils;

import android.content.SharedPreferences;

/**
 * Stores "isEnviromentInited" for SettingsStore.setEnvironmentInitedAsync. commit blocks, so it runs on its own thread.
 */
final class SaveEnvironmentInitedTask implements Runnable {

    final boolean value;

    SaveEnvironmentInitedTask(boolean value) {
        super();
        this.value = value;
    }

    @Override
    public void run() {
        SharedPreferences.Editor editor = SettingsStore.appSettingPrefs.edit();
        editor.putBoolean("isEnviromentInited", value);
        editor.commit();
    }
}

package com.df.cooler.utils;

import android.content.SharedPreferences;

/**
 * Stores "WhiteListGuided" for SettingsStore.setWhiteListGuidedAsync. commit blocks, so it runs on its own thread.
 */
final class SaveWhiteListGuidedTask implements Runnable {

    final boolean value;

    SaveWhiteListGuidedTask(boolean value) {
        super();
        this.value = value;
    }

    @Override
    public void run() {
        SharedPreferences.Editor editor = SettingsStore.appSettingPrefs.edit();
        editor.putBoolean("WhiteListGuided", value);
        editor.commit();
    }
}

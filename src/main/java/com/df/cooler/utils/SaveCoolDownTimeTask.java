package com.df.cooler.utils;

import android.content.SharedPreferences;

/**
 * Stores "coolDownTime" for SettingsStore.setCoolDownTimeAsync. commit blocks, so it runs on its own thread.
 */
final class SaveCoolDownTimeTask implements Runnable {

    final long value;

    SaveCoolDownTimeTask(long value) {
        super();
        this.value = value;
    }

    @Override
    public void run() {
        SharedPreferences.Editor editor = SettingsStore.appSettingPrefs.edit();
        editor.putLong("coolDownTime", value);
        editor.commit();
    }
}

package com.df.cooler.utils;

import android.content.SharedPreferences;

/**
 * Stores "BoosterDestance" for SettingsStore.setBoosterDistanceAsync. commit blocks, so it runs on its own thread.
 */
final class SaveBoosterDistanceTask implements Runnable {

    final int value;

    SaveBoosterDistanceTask(int value) {
        super();
        this.value = value;
    }

    @Override
    public void run() {
        SharedPreferences.Editor editor = SettingsStore.appSettingPrefs.edit();
        editor.putInt("BoosterDestance", value);
        editor.commit();
    }
}

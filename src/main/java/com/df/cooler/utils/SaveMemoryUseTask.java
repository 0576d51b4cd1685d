package com.df.cooler.utils;

import android.content.SharedPreferences;

/**
 * Stores "memoryUse" for SettingsStore.setMemoryUseAsync as a float, the type getMemoryUse reads.
 * commit blocks, so it runs on its own thread.
 */
final class SaveMemoryUseTask implements Runnable {

    final double value;

    SaveMemoryUseTask(double value) {
        super();
        this.value = value;
    }

    @Override
    public void run() {
        SharedPreferences.Editor editor = SettingsStore.appSettingPrefs.edit();
        editor.putFloat("memoryUse", (float) value);
        editor.commit();
    }
}

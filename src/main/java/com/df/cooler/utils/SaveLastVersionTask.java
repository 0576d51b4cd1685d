/*
 * Runnable that stores one string under "lastVersion" in appSettingPrefs with a blocking commit;
 * SettingsStore.setLastVersionAsync runs it on a new thread.
 */
package com.df.cooler.utils;

import android.content.SharedPreferences;

final class SaveLastVersionTask implements Runnable {

    final String value;

    SaveLastVersionTask(String value) {
        super();
        this.value = value;
    }

    @Override
    public void run() {
        SharedPreferences.Editor editor = SettingsStore.appSettingPrefs.edit();
        editor.putString("lastVersion", value);
        editor.commit();
    }
}

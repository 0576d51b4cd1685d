/*
 * Runnable that stores one flag under "isTimeUp" in appSettingPrefs with a blocking commit;
 * SettingsStore.setTimeUpAsync runs it on a new thread.
 */
package com.df.cooler.utils;

import android.content.SharedPreferences;

final class SaveTimeUpTask implements Runnable {

    final boolean value;

    SaveTimeUpTask(boolean value) {
        super();
        this.value = value;
    }

    @Override
    public void run() {
        SharedPreferences.Editor editor = SettingsStore.appSettingPrefs.edit();
        editor.putBoolean("isTimeUp", value);
        editor.commit();
    }
}

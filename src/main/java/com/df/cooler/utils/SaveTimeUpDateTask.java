/*
 * Runnable that stores one long under "timeUpDate" in appSettingPrefs with a blocking commit;
 * SettingsStore.setTimeUpDateAsync runs it on a new thread.
 */
package com.df.cooler.utils;

import android.content.SharedPreferences;

final class SaveTimeUpDateTask implements Runnable {

    final long value;

    SaveTimeUpDateTask(long value) {
        super();
        this.value = value;
    }

    @Override
    public void run() {
        SharedPreferences.Editor editor = SettingsStore.appSettingPrefs.edit();
        editor.putLong("timeUpDate", value);
        editor.commit();
    }
}

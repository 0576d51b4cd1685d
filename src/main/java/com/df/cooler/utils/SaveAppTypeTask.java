package com.df.cooler.utils;

import android.content.SharedPreferences;

import com.df.cooler.statemachine.PhoneState;

/**
 * Stores the boolean "apptype" for setAppTypeAsync, and the matching PhoneState ordinal under
 * "appstate", which getAppState reads. commit blocks, so it runs on its own thread.
 */
final class SaveAppTypeTask implements Runnable {

    final boolean value;

    SaveAppTypeTask(boolean value) {
        super();
        this.value = value;
    }

    @Override
    public void run() {
        SharedPreferences.Editor editor = SettingsStore.appSettingPrefs.edit();
        editor.putBoolean("apptype", value);
        editor.putInt("appstate", (value ? PhoneState.LOW_STATE : PhoneState.HIGH_STATE).ordinal());
        editor.commit();
    }
}

package com.df.cooler.utils;

import android.content.SharedPreferences;

/**
 * Adds a package to the key-process list (key and value are both the package name), which
 * isInKeyProcList checks. commit blocks, so it runs on its own thread.
 */
final class AddKeyProcTask implements Runnable {

    final String packageName;

    AddKeyProcTask(String packageName) {
        super();
        this.packageName = packageName;
    }

    @Override
    public void run() {
        SharedPreferences.Editor editor = SettingsStore.keyProcListPrefs.edit();
        editor.putString(packageName, packageName);
        editor.commit();
    }
}

package com.df.cooler.utils;

import android.content.SharedPreferences;

/**
 * Removes a package from the ignore list, so the scan sees it again. commit blocks, so it runs on
 * its own thread.
 */
final class RemoveFromIgnoreListTask implements Runnable {

    final String packageName;

    RemoveFromIgnoreListTask(String packageName) {
        super();
        this.packageName = packageName;
    }

    @Override
    public void run() {
        SharedPreferences.Editor editor = SettingsStore.ignoreListPrefs.edit();
        editor.remove(packageName);
        editor.commit();
    }
}

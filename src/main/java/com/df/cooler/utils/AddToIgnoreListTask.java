package com.df.cooler.utils;

import android.content.SharedPreferences;

/**
 * Adds a package to the ignore list (key and value are both the package name, so isInIgnoreList
 * and getIgnoreList both see it), then calls completion, if any, on this thread.
 */
final class AddToIgnoreListTask implements Runnable {

    final String packageName;
    final SettingsStore.CompletionCallback completion;

    AddToIgnoreListTask(String packageName, SettingsStore.CompletionCallback completion) {
        super();
        this.packageName = packageName;
        this.completion = completion;
    }

    @Override
    public void run() {
        SharedPreferences.Editor editor = SettingsStore.ignoreListPrefs.edit();
        editor.putString(packageName, packageName);
        editor.commit();
        if (completion != null) {
            completion.onComplete();
        }
    }
}

package com.df.cooler.support;

import android.content.Context;

import com.df.cooler.utils.SettingsStore;

/**
 * Cools the phone without a screen: when auto cooling is on, the running apps that a scan would
 * list have their background processes killed, on a worker thread.
 */
public class AutoCleaner {

    public static void start(final Context context) {
        if (!SettingsStore.isAutoCoolingStatus()) {
            return;
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                DeviceUtils.killApps(context, new TaskManager().getAppList(), null);
            }
        }).start();
    }
}

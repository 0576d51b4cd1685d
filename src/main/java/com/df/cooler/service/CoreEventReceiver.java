package com.df.cooler.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.df.cooler.utils.SettingsStore;
import com.galneto.ui.UninstallActivity;

/**
 * CoreService's receiver. A removed package (not an update) opens the uninstall reminder, when it
 * is on, with its stored size (0, shown as "no data", when none was measured); the entry is
 * dropped. TIME_UP records that the cooling alarm fired and when.
 */
class CoreEventReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if (Intent.ACTION_PACKAGE_REMOVED.equals(action)) {
            Uri data = intent.getData();
            if (data == null || intent.getBooleanExtra(Intent.EXTRA_REPLACING, false)) {
                return;
            }
            String packageName = data.getSchemeSpecificPart();
            long size = SettingsStore.getUninstallSize(packageName);
            SettingsStore.removeUninstallSize(packageName);
            if (SettingsStore.isUninstallReminder(context)) {
                Intent reminder = new Intent(context, UninstallActivity.class);
                reminder.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                reminder.putExtra("pkgsize", size);
                context.startActivity(reminder);
            }
        } else if (CoreService.ACTION_TIME_UP.equals(action)) {
            SettingsStore.setTimeUpAsync(true);
            SettingsStore.setTimeUpDateAsync(System.currentTimeMillis());
        }
    }
}

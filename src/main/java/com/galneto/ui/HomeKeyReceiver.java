/*
 * Watches broadcasts for MainActivity and closes it on the home key. A close-system-dialogs
 * broadcast whose reason extra is homekey finishes the activity and schedules the temperature
 * cache clear. The com.df.cooler.action.temperature_info action is skipped, and any other action
 * or reason does nothing.
 */
package com.galneto.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.df.cooler.support.Logger;

class HomeKeyReceiver extends BroadcastReceiver {
    final MainActivity activity;

    HomeKeyReceiver(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        Logger.debug("MainActivity", "action:" + action);
        if (!TextUtils.equals(action, "com.df.cooler.action.temperature_info")) {
            if (action.equals(Intent.ACTION_CLOSE_SYSTEM_DIALOGS)) {
                String reason = null;
                // If reading the extra throws, reason stays null, the homekey check fails and the
                // activity stays open.
                try {
                    reason = intent.getStringExtra("reason");
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (TextUtils.equals(reason, "homekey")) {
                    Logger.debug("MainActivity", "action:" + reason);
                    // The cache is cleared 3 s later, after the screen has already finished (on a
                    // handler of its own, as onDestroy empties the activity's handler).
                    new android.os.Handler(android.os.Looper.getMainLooper()).postDelayed(new ClearTemperatureCacheTask(this), 3000);
                    this.activity.finish();
                }
            }
        }
    }
}

/*
 * Handles the three actions the application registers this receiver for. A close-system-dialogs
 * broadcast whose "reason" extra is "homekey" is only logged. ACTION_TIME_CONSUMING posts a
 * ReceiverDelayTask three seconds later on a Handler bound to the thread running onReceive.
 * ACTION_KILL_APPS hands the list from the "df_kill_apps" extra to a KillAppsTask on a new Timer
 * after the same delay.
 */
package com.df.cooler.app;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;

import com.df.cooler.support.Logger;

import java.io.Serializable;
import java.util.List;
import java.util.Timer;

final class AppEventReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if (TextUtils.equals(action, Intent.ACTION_CLOSE_SYSTEM_DIALOGS)) {
            String reason = null;
            try {
                reason = intent.getStringExtra("reason");
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (TextUtils.equals(reason, "homekey")) {
                Logger.debug("BoosterTask_11", "CoolerMasterApplication homekey");
            }
        } else if (TextUtils.equals(action, CoolerMasterApplication.ACTION_TIME_CONSUMING)) {
            (new Handler()).postDelayed(new ReceiverDelayTask(this), 3000);
        } else if (TextUtils.equals(action, CoolerMasterApplication.ACTION_KILL_APPS)) {
            Serializable serializable = intent.getSerializableExtra("df_kill_apps");
            // A missing extra ends the call with nothing scheduled; any other value is cast to a
            // raw List with no check of its contents.
            if (null == serializable) {
                return;
            }

            List apps = (List) serializable;
            (new Timer()).schedule(new KillAppsTask(this, apps), 3000);
        }

    }
}

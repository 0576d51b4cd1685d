/*
 * Turns the system's close-system-dialogs broadcast into home-key and recent-apps callbacks by
 * reading its "reason" extra. register and unregister must be called on the same context. The
 * single listener set by setListener is read each time a broadcast arrives, so it can be swapped
 * or cleared while registered.
 */
package com.df.cooler.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.text.TextUtils;

public class HomeKeyHelper extends BroadcastReceiver {

    private static final String reasonExtraKey = "reason";

    private static final String homeKeyReasonValue = "homekey";

    private static final String recentAppsReasonValue = "recentapps";

    private HomeKeyListener listener;

    public void register(Context c) {
        c.registerReceiver(
                this,
                new IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS)
        );
    }

    public void unregister(Context c) {
        c.unregisterReceiver(this);
    }

    public void setListener(HomeKeyListener l) {
        listener = l;
    }

    @Override
    public void onReceive(Context c, Intent intent) {
        String reason = intent.getStringExtra(reasonExtraKey);

        if (intent.getAction().equals(Intent.ACTION_CLOSE_SYSTEM_DIALOGS)) {

            // Broadcasts without a reason, or arriving while no listener is set, are dropped, and
            // any reason other than the two known values is ignored.
            if (!TextUtils.isEmpty(reason) && listener != null) {

                if (reason.equals(homeKeyReasonValue)) {
                    listener.onHomeKeyPressed();

                } else if (reason.equals(recentAppsReasonValue)) {
                    listener.onRecentAppsPressed();
                }
            }
        }

    }

    public static interface HomeKeyListener {

        void onHomeKeyPressed();

        void onRecentAppsPressed();
    }
}

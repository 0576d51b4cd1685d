/*
 * Tracks whether an active network is connected and tells a listener when that changes. start
 * records the current state and registers NetworkChangeReceiver, which then updates the connected
 * field and notifies the listener. stop unregisters the receiver. Both do nothing when
 * ACCESS_NETWORK_STATE was not granted at construction; the permission is checked only once.
 */
package com.df.cooler.support;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Monitor network connectivity changes.
 *
 */
public class NetworkMonitor {

    private final Context appContext;
    final NetworkListener listener;
    private boolean hasPermission;
    private boolean registered;
    /**
     * Last known state, written by start and by NetworkChangeReceiver; false until start runs.
     */
    boolean connected;

    private final BroadcastReceiver connectivityReceiver = new NetworkChangeReceiver(this);

    public NetworkMonitor(Context ctx, NetworkListener l) {
        // Keeping the application context ties registration to the process rather than to the
        // caller's activity or service.
        appContext = ctx.getApplicationContext();
        listener = l;
        hasPermission = ctx.checkCallingOrSelfPermission(android.Manifest.permission.ACCESS_NETWORK_STATE) == PackageManager.PERMISSION_GRANTED;
    }

    public void start() {
        if (hasPermission) {
            // Repeated start calls do nothing until stop, so the receiver is registered at most
            // once, and the stored state is refreshed only when registering.
            if (!registered) {
                connected = isNetworkConnected(appContext);

                IntentFilter filter = new IntentFilter(
                        ConnectivityManager.CONNECTIVITY_ACTION);
                appContext.registerReceiver(connectivityReceiver, filter);
                registered = true;
            }
        }
    }

    public void stop() {
        if (registered && hasPermission) {
            appContext.unregisterReceiver(connectivityReceiver);
            registered = false;
        }
    }

    final boolean isNetworkConnected(Context ctx) {
        ConnectivityManager conn = (ConnectivityManager) ctx
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = conn.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    public interface NetworkListener {
        void onConnectionChanged(boolean isConnected);
    }
}

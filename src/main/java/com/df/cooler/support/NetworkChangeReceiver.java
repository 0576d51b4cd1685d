/*
 * Receiver that NetworkMonitor registers for connectivity broadcasts. Each broadcast re-reads
 * connectivity into the monitor's connected field and calls the listener only when the value
 * flips, so repeated same-state broadcasts are ignored.
 */
package com.df.cooler.support;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class NetworkChangeReceiver extends BroadcastReceiver {

    private final NetworkMonitor monitor;

    NetworkChangeReceiver(NetworkMonitor monitor) {
        this.monitor = monitor;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        boolean currOnline = monitor.connected;
        monitor.connected = monitor.isNetworkConnected(context);
        if (currOnline != monitor.connected) {
            monitor.listener.onConnectionChanged(monitor.connected);
        }
    }
}

/*
 * On each network change, connected or not, asks MainActivity to refresh its trigger button;
 * isConnected itself is not read.
 */
package com.galneto.ui;

import com.df.cooler.support.NetworkMonitor;

class RefreshOnChangeListener implements NetworkMonitor.NetworkListener {
    final MainActivity activity;

    RefreshOnChangeListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onConnectionChanged(boolean isConnected) {
        this.activity.refreshTriggerButton();
    }
}

/*
 * Shows a SelfAdDialog over MainActivity. It then stores the current self ad id as the last id and
 * sets the showSelf flag to false in SettingsStore.
 */
package com.galneto.ui;

import com.df.cooler.ad.dialog.SelfAdDialog;
import com.df.cooler.utils.SettingsStore;

class ShowAdDialogTask implements Runnable {
    final MainActivity activity;

    ShowAdDialogTask(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        new SelfAdDialog(this.activity).show();
        SettingsStore.setSelfLastId(SettingsStore.getSelfAdId());
        SettingsStore.setShowSelf(false);
    }
}

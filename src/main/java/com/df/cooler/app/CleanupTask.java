/*
 * Runs on the worker thread that ReceiverDelayTask starts: it resets the stored key process list,
 * then calls CoolerMasterApplication.initStatistics.
 */
package com.df.cooler.app;

import com.df.cooler.utils.SettingsStore;

class CleanupTask implements Runnable {

    private final ReceiverDelayTask delayTask;

    CleanupTask(ReceiverDelayTask delayTask) {
        this.delayTask = delayTask;
    }

    @Override
    public void run() {
        SettingsStore.resetKeyProcList();
        CoolerMasterApplication.initStatistics();
    }

}

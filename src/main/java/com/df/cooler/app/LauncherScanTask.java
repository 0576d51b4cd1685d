/*
 * Runnable that calls loadLauncherApps on the application it holds; startLauncherScan runs each
 * one on a new thread.
 */
package com.df.cooler.app;

class LauncherScanTask implements Runnable {

    private final CoolerMasterApplication app;

    LauncherScanTask(CoolerMasterApplication app) {
        this.app = app;
    }

    @Override
    public void run() {
        app.loadLauncherApps();
    }

}

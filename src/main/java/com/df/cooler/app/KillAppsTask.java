/*
 * Timer task that AppEventReceiver schedules. It runs on the Timer's own thread, passes the
 * received list to DeviceUtils.killApps with the application singleton and a null third argument,
 * and then logs under "BoosterTask_11".
 */
package com.df.cooler.app;

import com.df.cooler.support.DeviceUtils;
import com.df.cooler.support.Logger;

import java.util.List;
import java.util.TimerTask;

class KillAppsTask extends TimerTask {

    private final AppEventReceiver appEventReceiver;
    private final List killList;

    KillAppsTask(AppEventReceiver appEventReceiver, List killList) {
        this.appEventReceiver = appEventReceiver;
        this.killList = killList;
    }

    @Override
    public void run() {
        DeviceUtils.killApps(CoolerMasterApplication.instance, killList, null);
        Logger.debug("BoosterTask_11", "KILL_APPS");
    }
}

package com.df.cooler.service;

import com.df.cooler.support.Logger;

/**
 * 强制关闭进程超时
 */

class TimeoutTask implements Runnable {
    final ForceStopper owner;

    TimeoutTask(ForceStopper forceStopper) {
        owner = forceStopper;
    }

    /**
     * Fires after KILL_TIMEOUT_MS and reports the current app as not killed.
     */
    @Override
    public void run() {
        Logger.debug("KillApp", "******杀进程超时******" + owner.getCurrentPackage());
        owner.finishCurrent(false);
    }
}

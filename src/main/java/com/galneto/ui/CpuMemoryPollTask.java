/*
 * Timer task that reads CPU and memory usage on the Timer's background thread. It then passes both
 * values to CpuMemoryUpdateRunnable on the UI thread, where views may be changed.
 */
package com.galneto.ui;

import java.util.TimerTask;

import com.df.cooler.support.DeviceUtils;

class CpuMemoryPollTask extends TimerTask {
    final MainActivity activity;

    CpuMemoryPollTask(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        int cpuUsage = DeviceUtils.getCpuUsage();
        int memoryUsage = DeviceUtils.getMemoryUsagePercent();
        this.activity.runOnUiThread(new CpuMemoryUpdateRunnable(this, cpuUsage, memoryUsage));
    }
}

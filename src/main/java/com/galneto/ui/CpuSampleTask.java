/*
 * Stores one CPU usage reading in MainActivity's static savedCpuPercent, where any code can read
 * it after this runs.
 */
package com.galneto.ui;

import com.df.cooler.support.DeviceUtils;

class CpuSampleTask implements Runnable {
    final MainActivity activity;

    CpuSampleTask(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        MainActivity.savedCpuPercent = DeviceUtils.getCpuUsage();
    }
}

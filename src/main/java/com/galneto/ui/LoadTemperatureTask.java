package com.galneto.ui;

import com.df.cooler.support.DeviceUtils;

/**
 * Stores a CPU usage sample in a static MainActivity field.
 */
class LoadTemperatureTask implements Runnable {
    final MainActivity activity;

    LoadTemperatureTask(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        MainActivity.savedCpuPercent = DeviceUtils.getCpuUsage();
    }
}

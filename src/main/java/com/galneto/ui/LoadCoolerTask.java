package com.galneto.ui;

import com.df.cooler.support.DeviceUtils;

/**
 * Stores a memory usage percent in a static MainActivity field.
 */
class LoadCoolerTask implements Runnable {
    final MainActivity activity;

    LoadCoolerTask(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        MainActivity.savedRamPercent = DeviceUtils.getMemoryUsagePercent();
    }
}

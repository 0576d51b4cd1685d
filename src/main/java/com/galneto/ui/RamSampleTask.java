/*
 * Stores one memory usage percentage in MainActivity's static savedRamPercent, where any code can
 * read it after this runs.
 */
package com.galneto.ui;

import com.df.cooler.support.DeviceUtils;

class RamSampleTask implements Runnable {
    final MainActivity activity;

    RamSampleTask(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        MainActivity.savedRamPercent = DeviceUtils.getMemoryUsagePercent();
    }
}

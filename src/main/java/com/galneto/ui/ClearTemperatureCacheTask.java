/*
 * Empties UpdateTemperatureReceiver's static temperatureCache; HomeKeyReceiver posts it 3 s after
 * the home key closes the main screen.
 */
package com.galneto.ui;

import com.df.cooler.receiver.UpdateTemperatureReceiver;

class ClearTemperatureCacheTask implements Runnable {
    final HomeKeyReceiver receiver;

    ClearTemperatureCacheTask(HomeKeyReceiver receiver) {
        this.receiver = receiver;
    }

    @Override
    public void run() {
        UpdateTemperatureReceiver.temperatureCache.clear();
    }
}

/*
 * Picks the values MainActivity animates its progress to. It uses the live cpuPercent and
 * ramPercent when either is nonzero. Otherwise it uses the values cached in SettingsStore, and
 * after those initialCpuValue and initialRamValue.
 */
package com.galneto.ui;

import com.df.cooler.utils.SettingsStore;

class UpdateCoolingValuesTask implements Runnable {
    final MainActivity activity;

    UpdateCoolingValuesTask(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        int cachedCpuUsage = (int) SettingsStore.getCpuUsage();
        int cachedMemoryUse = (int) SettingsStore.getMemoryUse();
        if (this.activity.cpuPercent == 0 && this.activity.ramPercent == 0) {
            // Cached values are used only as a pair: with CPU 40 and memory 0, both fall back to
            // the initial values.
            if (cachedCpuUsage == 0 || cachedMemoryUse == 0) {
                this.activity.animateProgress(this.activity.initialCpuValue, this.activity.initialRamValue);
            } else {
                this.activity.animateProgress(cachedCpuUsage, cachedMemoryUse);
            }
        } else {
            this.activity.animateProgress(this.activity.cpuPercent, this.activity.ramPercent);
        }
    }
}

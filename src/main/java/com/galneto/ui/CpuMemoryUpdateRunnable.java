/*
 * Applies one CPU and memory sample to MainActivity's progress display on the UI thread.
 */
package com.galneto.ui;

import com.df.cooler.support.Logger;

class CpuMemoryUpdateRunnable implements Runnable {
    final CpuMemoryPollTask task;
    final int cpuUsage;
    final int memoryUsage;

    CpuMemoryUpdateRunnable(CpuMemoryPollTask task, int cpuUsage, int memoryUsage) {
        this.task = task;
        this.cpuUsage = cpuUsage;
        this.memoryUsage = memoryUsage;
    }

    @Override
    public void run() {
        Logger.debug("MainActivity", "thread-2 ==> getCPUusage:" + this.cpuUsage + ",getMemoryUse:" + this.memoryUsage);
        // Only CPU values from 1 to 100 pass, so 0 or 150 leave the display unchanged. The memory
        // value is passed on without any check.
        if (this.cpuUsage <= 100 && this.cpuUsage > 0) {
            this.task.activity.updateProgress(this.cpuUsage, this.memoryUsage);
            Logger.debug("draw", "mUpdateLooper onResume");
        }
    }
}

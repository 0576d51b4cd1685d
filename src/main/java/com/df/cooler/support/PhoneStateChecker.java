package com.df.cooler.support;

import com.df.cooler.config.AppConfig;
import com.df.cooler.data.Application;
import com.df.cooler.utils.SettingsStore;

import java.util.ArrayList;
import java.util.TimerTask;

/**
 * Timer task that refreshes the app list, classifies the phone into states 1–8 and reports state,
 * apps and temperature to the listener.
 */
class PhoneStateChecker extends TimerTask {
    final boolean forceScan;
    final double temperature;
    final boolean isCharging;
    final ActionCallback listener;
    final TaskManager outer;

    PhoneStateChecker(TaskManager taskManager,
            final boolean forceScan,
            final double temperature,
            final boolean isCharging,
            final ActionCallback callback) {
        outer = taskManager;
        this.forceScan = forceScan;
        this.temperature = temperature;
        this.isCharging = isCharging;
        listener = callback;
    }

    @Override
    public void run() {
        // Refreshes the cached scan when stale, then empties the shared list.
        TaskManager.cachedApps = TaskManager.getCachedApps();
        TaskManager.cachedApps.clear();

        ArrayList<Application> resultApps = new ArrayList<>();
        resultApps.clear();

        // 未扫描时沿用已保存的状态
        int status = SettingsStore.getPhoneState();
        int resultState = status;
        boolean scanable = status >= 9;
        if (scanable) {
            long coolDownTime = SettingsStore.getCoolDownTime();
            long currentCoolDownTime = System.currentTimeMillis() - coolDownTime;
            if (currentCoolDownTime > 0 && currentCoolDownTime >= 90000) {
                scanable = true;
            } else {
                scanable = false;
            }
        } else {
            scanable = true;
        }
        if (forceScan) {
            scanable = true;
        }

        int thresholdTemp = SettingsStore.getThresholdTemp();

        // 状态值为奇数时温度达到阈值，偶数时低于阈值
        if (scanable) {
            resultApps = outer.getAppList();
            // getAppList sorts by cpuRate, highest first: when the first app is above 2% the
            // high-CPU branch below gives 3 or 4 with only those apps.
            if (resultApps.size() >= 1 && resultApps.get(0).cpuRate <= 2.0f) {
                // Any other running app list gives 1 at or above the threshold and 2 below it.
                if (temperature >= thresholdTemp) {
                    resultState = 1;
                } else {
                    resultState = 2;
                }
            } else {
                boolean hasHighCPU = false;
                ArrayList<Application> highCPUApps = new ArrayList<>();
                for (Application app : resultApps) {
                    if (app.cpuRate > 2.0f) {
                        hasHighCPU = true;
                        highCPUApps.add(app);
                        Logger.debug("TaskMgr",
                                "app.cpuRate: " + app.cpuRate + "->app.labelName"
                                        + app.labelName);
                    }
                }
                if (hasHighCPU) { // 列表缩减为高CPU占用的应用
                    if (highCPUApps.size() > 0) {
                        resultApps.clear();
                        resultApps.addAll(highCPUApps);
                    }

                    if (temperature >= thresholdTemp) {
                        resultState = 3;
                    } else {
                        resultState = 4;
                    }
                } else {
                    // While charging, 5 or 6 by the same threshold test.
                    if (isCharging) {
                        if (temperature >= thresholdTemp) {
                            resultState = 5;
                        } else {
                            resultState = 6;
                        }
                    } else {
                        if (temperature >= thresholdTemp) {
                            // Not charging, at the threshold with nothing found, this returns
                            // the ignore-list apps as state 7.
                            if (resultApps.isEmpty()) {
                                for (Application app : outer.uncheckedApps) {
                                    Logger.debug("TaskMgr", "7app" + app.labelName);
                                }

                                resultApps.addAll(outer.uncheckedApps);
                                TaskManager.cachedApps.clear();
                                resultState = 7;
                            } else {
                                resultState = 1;
                            }
                        } else {
                            resultState = 8;
                        }
                    }
                }
            }
        }

        Logger.debug("TaskMgr", "phoneState:" + resultState
                + ",runningApps size:" + resultApps.size());

        // A forcedPhoneState from 1 to 10 replaces the computed state. For example, 3 is
        // reported even when the scan gave 1.
        if (AppConfig.forcedPhoneState > 0 && AppConfig.forcedPhoneState < 11) {
            resultState = AppConfig.forcedPhoneState;
        }
        // Stored before the callback so the listener can read TaskManager.phoneState.
        TaskManager.phoneState = resultState;
        listener.invoke(resultState, resultApps, temperature);
    }
}

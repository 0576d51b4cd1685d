package com.df.cooler.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.BatteryManager;
import android.os.Build;

import com.df.cooler.cache.CacheManager;
import com.df.cooler.support.Logger;
import com.df.cooler.utils.SettingsStore;

/**
 * Handles battery updates and the app's repeating broadcast. It shows a cooling notification only
 * when hot, not charging, and the wait periods have passed.
 */
class BatteryTempReceiver extends BroadcastReceiver {

    final WorkerService service;

    BatteryTempReceiver(WorkerService workerService) {
        this.service = workerService;
    }

    @Override
    public void onReceive(Context context, Intent intent) {


        String action = intent.getAction();

        if (action.equals(Intent.ACTION_BATTERY_CHANGED)
                || action.equals(WorkerService.ACTION_SHORT_REPEATING)) {
            // Reset first. Only CHARGING and FULL set it back to true; UNKNOWN leaves it false.
            service.isCharging = false;

            service.batteryLevel = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, 0);
            //获取当前电池温度
            int temp = intent.getIntExtra(BatteryManager.EXTRA_TEMPERATURE, 0);

            // Only for test.
            if (intent.getBooleanExtra("isTestData", false)) {
                // Test broadcasts step a fake reading up by 10, wrapping from above 500 back to
                // 360.
                service.fakeTemperature += 10;
                if (service.fakeTemperature > 500) {
                    service.fakeTemperature = 360;
                }
                temp = service.fakeTemperature;
            }

            String rawTemperature = service.formatTemperature(temp);

            Logger.debug("WorkerService", "onReceive out:" + rawTemperature + "° C");


            try {
                // When parsing fails, the previous temperature stays.
                WorkerService.lastTemperature = Double.valueOf(rawTemperature);
            } catch (Exception e) {
                Logger.debug("WorkerService", "onReceive: exception");
                e.printStackTrace();
            }

            Logger.debug("WorkerService", "onReceive temperature:" + WorkerService.lastTemperature);


            //判断是否在充电
            int status = intent.getIntExtra(BatteryManager.EXTRA_STATUS, BatteryManager.BATTERY_STATUS_UNKNOWN);
            Logger.debug("WorkerService", "status: " + status);

            switch (status) {
                case BatteryManager.BATTERY_STATUS_UNKNOWN:
                    break;
                case BatteryManager.BATTERY_STATUS_CHARGING:
                    service.isCharging = true;

                    break;
                case BatteryManager.BATTERY_STATUS_DISCHARGING:
                    service.isCharging = false;
                    break;
                case BatteryManager.BATTERY_STATUS_NOT_CHARGING:
                    service.isCharging = false;
                    break;
                case BatteryManager.BATTERY_STATUS_FULL:
                    service.isCharging = true;
                    break;
            }

            if (service.isCharging) {
                Logger.debug("WorkerService", "usb connection!!!");

                // Marks the last time charging was seen; the 15-minute wait below counts from
                // here.
                service.lastChargingTime = System.currentTimeMillis();
            } else {
                // 判断当前电池温度如果小于预定值
                // 退出这个方法
                if (WorkerService.lastTemperature < SettingsStore.getThresholdTemp()) {
                    Logger.debug("WorkerService", "temperature less than ThresholdTemp!!!!!!");
                    return;
                }

                final long delta = System.currentTimeMillis() - service.lastChargingTime;
                // Example: unplugged 5 minutes ago gives delta 300000, which is below 900000, so
                // no notice is shown. A negative delta does not suppress it.
                if (delta > 0 && delta < 15 * 60 * 1000) {
                    // Should prompt 15m later after charge finished.
                    return;
                }

                // Below API 19 it checks for a running foreground activity; otherwise for
                // non-empty ACTIVITY_NAMES.
                if (Build.VERSION.SDK_INT < 19) {
                    if (service.isActivityRunning(service.getApplicationContext(), service.getPackageName()) && !service.isLauncherOnTop()) {
                        Logger.debug("WorkerService", "package runnig!!!");
                        return;
                    }
                } else {
                    if (!CacheManager.ACTIVITY_NAMES.isEmpty()) {
                        Logger.debug("WorkerService", "activityNams exist:!!!");
                        return;
                    }
                }

                // The interval time must be 1h later.
                if (System.currentTimeMillis() - SettingsStore.getNotificationTime() < 60 * 60 * 1000) {
                    Logger.debug("WorkerService", "The time interval is not enough!!!");
                    return;
                }

                service.showCoolingNotification(service.getApplicationContext(), String.valueOf(WorkerService.lastTemperature));
            }

        }
    }

}

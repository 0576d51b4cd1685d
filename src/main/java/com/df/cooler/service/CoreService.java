package com.df.cooler.service;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.IBinder;

import com.df.cooler.app.CoolerMasterApplication;

/**
 * Long-lived background service started with the process. It holds the receivers that must live
 * without a screen: package removal (uninstall reminder) and the "com.df.cooler.TIME_UP" alarm.
 */
public class CoreService extends Service {

    static final String ACTION_TIME_UP = "com.df.cooler.TIME_UP";

    private BroadcastReceiver packageReceiver;
    private BroadcastReceiver timeUpReceiver;

    /**
     * Starts the service with the application context. A start the system refuses (a background
     * start on API 26+) is logged and skipped.
     */
    public static void startCoreService() {
        Context context = CoolerMasterApplication.getInstance();
        try {
            context.startService(new Intent(context, CoreService.class));
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        IntentFilter packageFilter = new IntentFilter(Intent.ACTION_PACKAGE_REMOVED);
        packageFilter.addDataScheme("package");
        packageReceiver = new CoreEventReceiver();
        timeUpReceiver = new CoreEventReceiver();
        if (Build.VERSION.SDK_INT >= 33) {
            registerReceiver(packageReceiver, packageFilter, Context.RECEIVER_EXPORTED);
            registerReceiver(timeUpReceiver, new IntentFilter(ACTION_TIME_UP), Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(packageReceiver, packageFilter);
            registerReceiver(timeUpReceiver, new IntentFilter(ACTION_TIME_UP));
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return START_STICKY;
    }

    @Override
    public void onDestroy() {
        unregisterReceiver(packageReceiver);
        unregisterReceiver(timeUpReceiver);
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}

/*
 * Keeps a BatteryTempReceiver registered for as long as the service lives. onCreate registers it
 * for battery changes and the short repeating action, and onDestroy unregisters it. The receiver
 * is handed this service, so these package-private fields and helpers are the state and tools it
 * shares. The helpers format tenths-of-a-degree readings, check which app or launcher is in the
 * foreground, and post the tap-to-analyse notification.
 */
package com.df.cooler.service;

import android.app.ActivityManager;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Build;
import android.os.IBinder;

import com.clean.cooler.R;
import com.df.cooler.support.DeviceUtils;
import com.df.cooler.utils.SettingsStore;
import com.galneto.ui.AnalyseActivity;

import java.util.List;

/**
 * Watches the battery temperature through BatteryTempReceiver while notifications are on, and
 * posts the cooling notification when the phone gets hot.
 */
public class WorkerService extends Service {

    /**
     * This action is in the same filter as battery changes, so a broadcast sent with this exact
     * string also reaches BatteryTempReceiver.
     */
    static final String ACTION_SHORT_REPEATING = "com.df.cooler.service.short_repeating";
    private static final String CHANNEL_ID = "cooler_temperature";
    /**
     * Because the ID is fixed, each new cooling notification replaces the one already shown
     * instead of adding another.
     */
    private static final int NOTIFICATION_ID = 1001;

    /**
     * Last battery temperature in degrees Celsius.
     */
    static double lastTemperature = 0;

    boolean isCharging = false;
    int batteryLevel = 0;
    /**
     * The fake reading that test broadcasts step through (360..500).
     */
    int fakeTemperature = 360;
    /**
     * Last time charging was seen.
     */
    long lastChargingTime = 0;

    /**
     * Kept so that onDestroy unregisters the same instance that onCreate registered.
     */
    private BatteryTempReceiver receiver;

    @Override
    public void onCreate() {
        super.onCreate();
        receiver = new BatteryTempReceiver(this);
        IntentFilter filter = new IntentFilter(Intent.ACTION_BATTERY_CHANGED);
        filter.addAction(ACTION_SHORT_REPEATING);
        // From API 33 a runtime receiver must declare whether other apps may send to it.
        // NOT_EXPORTED limits the repeating action to this app, while system battery broadcasts
        // are still delivered.
        if (Build.VERSION.SDK_INT >= 33) {
            registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(receiver, filter);
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // START_STICKY asks the system to recreate the service after killing it. That runs
        // onCreate again, which re-registers the receiver; the intent is not used.
        return START_STICKY;
    }

    @Override
    public void onDestroy() {
        // Without this the registration outlives the service and the system reports a leaked
        // receiver.
        unregisterReceiver(receiver);
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    /**
     * Tenths of a degree, as BatteryManager reports them, to one-decimal Celsius text: 415 gives
     * "41.5".
     */
    String formatTemperature(int tenthsC) {
        return DeviceUtils.formatOneDecimal(tenthsC / 10.0);
    }

    /**
     * True when a process of the package runs in the foreground.
     */
    boolean isActivityRunning(Context context, String packageName) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processes = am.getRunningAppProcesses();
        if (processes == null) {
            return false;
        }
        for (ActivityManager.RunningAppProcessInfo info : processes) {
            // Only foreground processes count, and every package listed in such a process is
            // compared, so a package that shares a process still matches.
            if (info.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND
                    && info.pkgList != null) {
                for (String pkg : info.pkgList) {
                    if (packageName.equals(pkg)) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * True when the top task belongs to a home launcher.
     */
    @SuppressWarnings("deprecation")
    boolean isLauncherOnTop() {
        ActivityManager am = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningTaskInfo> tasks = am.getRunningTasks(1);
        // Only the top task is requested; no task, or no top activity, is read as not on the
        // launcher.
        if (tasks == null || tasks.isEmpty() || tasks.get(0).topActivity == null) {
            return false;
        }
        ComponentName top = tasks.get(0).topActivity;
        Intent home = new Intent(Intent.ACTION_MAIN);
        home.addCategory(Intent.CATEGORY_HOME);
        // Every activity that answers the home intent is compared by package, so any installed
        // launcher on top gives true, not only the default one.
        List<ResolveInfo> launchers = getPackageManager().queryIntentActivities(home,
                PackageManager.MATCH_DEFAULT_ONLY);
        for (ResolveInfo ri : launchers) {
            if (ri.activityInfo != null && top.getPackageName().equals(ri.activityInfo.packageName)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Posts the hot-phone notification; tapping it opens Analyse with from_type 1. The time and
     * the shown flag are stored for the one-hour gap and for Analyse.
     */
    void showCoolingNotification(Context context, String temperature) {
        NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        Intent intent = new Intent(context, AnalyseActivity.class);
        intent.putExtra("from_type", 1);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // Request code 0 with FLAG_UPDATE_CURRENT reuses one PendingIntent and refreshes its
        // extras. FLAG_IMMUTABLE exists from API 23 and is required for PendingIntents from API
        // 31.
        int piFlags = PendingIntent.FLAG_UPDATE_CURRENT;
        if (Build.VERSION.SDK_INT >= 23) {
            piFlags |= PendingIntent.FLAG_IMMUTABLE;
        }
        PendingIntent pi = PendingIntent.getActivity(context, 0, intent, piFlags);

        String degree;
        if (SettingsStore.isCentigrade()) {
            degree = temperature + "°C";
        } else {
            // temperature must parse as a number, such as formatTemperature's "41.5"; any other
            // text makes Double.valueOf throw NumberFormatException.
            degree = DeviceUtils.celsiusToFahrenheit(Double.valueOf(temperature), 1) + "°F";
        }
        Notification.Builder builder;
        if (Build.VERSION.SDK_INT >= 26) {
            // Channels exist from API 26, and creating one with an existing id adds no second
            // channel.
            nm.createNotificationChannel(new NotificationChannel(CHANNEL_ID,
                    context.getString(R.string.app_name), NotificationManager.IMPORTANCE_DEFAULT));
            builder = new Notification.Builder(context, CHANNEL_ID);
        } else {
            builder = new Notification.Builder(context);
        }
        builder.setSmallIcon(R.drawable.appicon)
                .setContentTitle(context.getString(R.string.cooling_textshow1_heating))
                .setContentText(degree)
                .setContentIntent(pi)
                .setAutoCancel(true);
        nm.notify(NOTIFICATION_ID, builder.build());

        SettingsStore.setNotificationTime(System.currentTimeMillis());
        SettingsStore.setShowNotification(true);
    }
}

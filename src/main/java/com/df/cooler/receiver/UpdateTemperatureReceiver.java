package com.df.cooler.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;
import android.os.Handler;
import android.os.Looper;

import com.df.cooler.data.Point;
import com.df.cooler.support.Logger;
import com.df.cooler.utils.SettingsStore;
import com.galneto.ui.MainActivity;

import java.util.concurrent.ArrayBlockingQueue;

/**
 * Feeds the main screen's temperature chart. MainActivity registers it for battery changes and for
 * its repeating action; each reading is appended to temperatureCache (x counts the readings, y is
 * the battery temperature in °C) and the queue is handed to MainActivity.invoke.
 */
public class UpdateTemperatureReceiver extends BroadcastReceiver implements Runnable {

    /** The readings the chart shows, oldest first. Kept across starts by SettingsStore.savePoints. */
    public static final ArrayBlockingQueue<Point> temperatureCache = new ArrayBlockingQueue<Point>(10);
    public static final String ACTION_REPEATING = "com.df.cooler.action.short_repeating";
    private static final long REPEAT_INTERVAL = 30 * 1000;
    private static final String TAG = "UpdateTemperature";
    private static boolean restored = false;

    private final MainActivity activity;
    private final Handler handler = new Handler(Looper.getMainLooper());

    public UpdateTemperatureReceiver(MainActivity activity) {
        this.activity = activity;
    }

    /**
     * Restores the saved readings once per process, draws them without touching the shown
     * temperature (mode 1), and starts sending the repeating action.
     */
    public void register() {
        if (!restored) {
            restored = true;
            try {
                for (Point point : SettingsStore.loadPoints()) {
                    add(point);
                }
            } catch (Exception e) {
                Logger.debug(TAG, "no saved points");
            }
        }
        if (!temperatureCache.isEmpty()) {
            activity.invoke(temperatureCache, Integer.valueOf(1), Boolean.FALSE);
        }
        handler.removeCallbacks(this);
        handler.postDelayed(this, REPEAT_INTERVAL);
    }

    /** Stops the repeating action and saves the readings. */
    public void unregister() {
        handler.removeCallbacks(this);
        SettingsStore.savePoints(new ArrayBlockingQueue<Point>(10, false, temperatureCache));
    }

    /** Sends the repeating action, which adds the current battery temperature to the chart. */
    @Override
    public void run() {
        activity.sendBroadcast(new Intent(ACTION_REPEATING).setPackage(activity.getPackageName()));
        handler.postDelayed(this, REPEAT_INTERVAL);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        Intent battery = intent;
        if (ACTION_REPEATING.equals(intent.getAction())) {
            // The last battery broadcast is sticky, so a null receiver reads it back.
            battery = context.getApplicationContext().registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        }
        // The extra is in tenths of a degree Celsius; a broadcast without it adds nothing.
        int tenths = battery == null ? 0 : battery.getIntExtra(BatteryManager.EXTRA_TEMPERATURE, 0);
        if (tenths <= 0) {
            Logger.debug(TAG, "no temperature in " + intent.getAction());
            return;
        }
        double x = 0;
        for (Point point : temperatureCache) {
            x = point.x + 1;
        }
        add(new Point(x, tenths / 10.0));
        boolean plugged = battery.getIntExtra(BatteryManager.EXTRA_PLUGGED, 0) != 0;
        activity.invoke(temperatureCache, Integer.valueOf(0), Boolean.valueOf(plugged));
    }

    /** Appends a reading, dropping the oldest when the queue is full. */
    private static void add(Point point) {
        while (!temperatureCache.offer(point)) {
            temperatureCache.poll();
        }
    }
}

/*
 * Reports screen-on, screen-off and user-present broadcasts to one listener. register stores the
 * listener, subscribes to the three actions, then reports the current power state straight away,
 * so the listener starts with either onScreenOn or onScreenOff without waiting for a change.
 * ScreenListenerAdapter supplies empty bodies so implementations override only the events they
 * use.
 */
package com.df.cooler.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.PowerManager;

import com.df.cooler.app.CoolerMasterApplication;

public class ScreenHelper extends BroadcastReceiver {

    private ScreenHelper.ScreenListener listener;

    public void register(Context c, ScreenHelper.ScreenListener l) {
        listener = l;
        IntentFilter f = new IntentFilter();
        f.addAction(Intent.ACTION_SCREEN_ON);
        f.addAction(Intent.ACTION_SCREEN_OFF);
        f.addAction(Intent.ACTION_USER_PRESENT);
        c.registerReceiver(this, f);
        // Runs after registering, so the first report reflects the state at subscription time and
        // later changes then arrive as broadcasts.
        dispatchScreenState();
    }

    public void unregister(Context c) {
        c.unregisterReceiver(this);
    }

    private void dispatchScreenState() {
        if (isScreenOn()) {
            if (listener != null) {
                listener.onScreenOn();
            }
        } else {

            if (listener != null) {
                listener.onScreenOff();
            }
        }
    }

    private boolean isScreenOn() {
        PowerManager pm = (PowerManager) CoolerMasterApplication.getInstance().getSystemService(Context.POWER_SERVICE);
        // isInteractive takes over from isScreenOn from API 20 (KITKAT_WATCH) on; both read the
        // application's power service, not the registering context.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT_WATCH ? pm.isInteractive() : pm.isScreenOn();
    }

    @Override
    public void onReceive(Context c, Intent intent) {
        String action = intent.getAction();
        if (Intent.ACTION_SCREEN_ON.equals(action)) {

            listener.onScreenOn();

        } else if (Intent.ACTION_SCREEN_OFF.equals(action)) {

            listener.onScreenOff();

        } else if (Intent.ACTION_USER_PRESENT.equals(action)) {

            listener.onUserPresent();
        }
    }

    public static interface ScreenListener {

        void onScreenOn();

        void onScreenOff();

        void onUserPresent();

        abstract class ScreenListenerAdapter implements ScreenHelper.ScreenListener {

            public void onScreenOn() {
            }

            public void onScreenOff() {
            }

            public void onUserPresent() {
            }
        }
    }

}

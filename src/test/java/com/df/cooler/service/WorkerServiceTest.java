/*
 * Checks WorkerService's battery-heat alert. Creating the service registers a BatteryTempReceiver.
 * A hot battery broadcast then posts one notification whose tap opens AnalyseActivity with
 * from_type 1. A second hot broadcast soon after, with the clock not moved an hour, posts nothing.
 * Destroying the service unregisters the receiver.
 */
package com.df.cooler.service;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.BatteryManager;
import android.os.Looper;

import com.galneto.ui.AnalyseActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowNotificationManager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class WorkerServiceTest {

    private static Intent hotBattery() {
        // EXTRA_TEMPERATURE is in tenths of a degree Celsius, so 450 means 45.0 °C, reported while
        // discharging.
        return new Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra(BatteryManager.EXTRA_TEMPERATURE, 450)
                .putExtra(BatteryManager.EXTRA_STATUS, BatteryManager.BATTERY_STATUS_DISCHARGING);
    }

    private static boolean receiverRegistered(android.app.Application app) {
        // Matches registered receivers by type, since the test holds no reference to the instance.
        for (ShadowApplication.Wrapper w : shadowOf(app).getRegisteredReceivers()) {
            if (w.broadcastReceiver instanceof BatteryTempReceiver) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void hotBatteryPostsOneNotificationPerHourOpeningAnalyse() {
        android.app.Application app = RuntimeEnvironment.getApplication();
        ServiceController<WorkerService> service = Robolectric.buildService(WorkerService.class).create();
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        ShadowNotificationManager nm = shadowOf(manager);

        app.sendBroadcast(hotBattery());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, nm.size());
        Notification n = nm.getAllNotifications().get(0);
        // getSavedIntent reads back the Intent wrapped in the notification's PendingIntent.
        Intent tap = shadowOf(n.contentIntent).getSavedIntent();
        assertEquals(AnalyseActivity.class.getName(), tap.getComponent().getClassName());
        assertEquals(1, tap.getIntExtra("from_type", 0));

        // Cancelling first makes the count show only what the second broadcast posts.
        manager.cancelAll();
        app.sendBroadcast(hotBattery());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, nm.size());

        assertTrue(receiverRegistered(app));
        service.destroy();
        assertFalse(receiverRegistered(app));
    }
}

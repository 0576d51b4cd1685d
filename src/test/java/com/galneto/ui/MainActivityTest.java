/*
 * Tests the main screen: battery broadcasts feed the shown temperature and the chart, the unit
 * setting switches to Fahrenheit, the CPU and RAM wheels show device readings, a check asks for
 * usage access before opening Analyse, and network state, the home key and a language change drive
 * other screens. `setUp` clears the stored preferences, the receiver's static temperature cache
 * and the static `currentTemperature`, so no test sees another's readings. `tearDown` closes a
 * screen a test left open through the shared `controller`.
 */
package com.galneto.ui;

import android.app.AppOpsManager;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.BatteryManager;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.Settings;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.clean.cooler.R;
import com.df.cooler.ad.tirgger.AdTriggerActivity;
import com.df.cooler.receiver.UpdateTemperatureReceiver;
import com.df.cooler.support.DeviceUtils;
import com.df.cooler.utils.SettingsStore;
import com.df.cooler.utils.TestPrefs;
import com.df.cooler.view.ProgressWheel;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Kept as a field so `tearDown` can close whatever screen the last `start` built.
     */
    private ActivityController<MainActivity> controller;

    @Before
    public void setUp() throws Exception {
        TestPrefs.clear();
        UpdateTemperatureReceiver.temperatureCache.clear();
        MainActivity.currentTemperature = 0;
    }

    @After
    public void tearDown() {
        // The check avoids destroying a screen the test has already destroyed itself.
        if (controller != null && !controller.get().isDestroyed()) controller.pause().stop().destroy();
    }

    private MainActivity start() {
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        return controller.get();
    }

    private static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /**
     * Temperature is given in tenths of a degree, so 352 means 35.2; 0 or less leaves out the
     * extra to mimic a broadcast without a temperature. The broadcast is sticky, so receivers
     * registered later still get it, and 10 ms of looper time lets it be delivered.
     */
    private void battery(int tenths) {
        Intent intent = new Intent(Intent.ACTION_BATTERY_CHANGED);
        if (tenths > 0) intent.putExtra(BatteryManager.EXTRA_TEMPERATURE, tenths);
        app.sendStickyBroadcast(intent);
        idle(10);
    }

    private static String text(MainActivity main, int id) {
        return ((TextView) main.findViewById(id)).getText().toString();
    }

    /**
     * Reads the wheel's private `textLines` by reflection and parses its first line as the shown
     * integer.
     */
    private static int shown(ProgressWheel wheel) throws Exception {
        Field lines = ProgressWheel.class.getDeclaredField("textLines");
        lines.setAccessible(true);
        return Integer.parseInt(((String[]) lines.get(wheel))[0]);
    }

    /**
     * Fails unless the next started screen is `expected`, and returns the intent so callers can
     * check its extras.
     */
    private Intent next(MainActivity main, Class<?> expected) {
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return intent;
    }

    @Test
    public void batteryReadingsShowTheNewestAndTheChartHoldsBoth() {
        MainActivity main = start();
        battery(352);
        battery(367);
        assertEquals("36.7", text(main, R.id.main_textView_temperature));
        // The chart keeps every reading rather than only the latest, so two readings make two
        // points.
        assertEquals(2, main.temperatureSeries.getItemCount());
        assertEquals(35.2, main.temperatureSeries.getY(0), 1e-9);
        assertEquals(36.7, main.temperatureSeries.getY(1), 1e-9);
        // A battery broadcast without the temperature extra changes nothing.
        battery(0);
        assertEquals("36.7", text(main, R.id.main_textView_temperature));
        assertEquals(2, main.temperatureSeries.getItemCount());
    }

    @Test
    public void switchingTheUnitSettingShowsFahrenheit() {
        MainActivity main = start();
        battery(367);
        assertEquals("°C", text(main, R.id.main_imageView_temperature_corf));
        SettingsStore.setCentigrade(false);
        // A full stop and restart makes the screen read the unit setting again on resume.
        controller.pause().stop().restart().resume();
        idle(10);
        assertEquals("°F", text(main, R.id.main_imageView_chart_corf));
        // 36.7 °C × 9/5 + 32 = 98.06, shown to one decimal as "98.1"; likewise 35.0 °C gives 95.0.
        assertEquals("98.1", text(main, R.id.main_textView_temperature));
        battery(350);
        assertEquals("95.0", text(main, R.id.main_textView_temperature));
    }

    @Test
    public void wheelsShowWhatDeviceUtilsReads() throws Exception {
        MainActivity main = start();
        ProgressWheel cpuWheel = (ProgressWheel) main.findViewById(R.id.progressBar_CPU);
        ProgressWheel ramWheel = (ProgressWheel) main.findViewById(R.id.progressBar_RAM);
        idle(2100); // the opening animation: 800 ms delay + 1200 ms
        assertEquals(main.initialCpuValue, shown(cpuWheel));
        assertEquals(main.initialRamValue, shown(ramWheel));
        // A poll of the 2 s timer after the opening animation; a busy core keeps the machine's CPU
        // figure above 0, below which the code drops the sample.
        for (long end = System.nanoTime() + 2500000000L; System.nanoTime() < end; ) {
        }
        // At 2100 + 1300 = 3400 ms of looper time, the timer's tick that follows the opening
        // animation has run.
        idle(1300);
        // The figures are this machine's own (stubs/bin/top stands in for the phone's top): the CPU
        // wheel shows a sampled figure and the RAM wheel the memory use, which holds still meanwhile.
        int cpu = shown(cpuWheel);
        // A sampled CPU figure is a percentage between 1 and 100.
        assertTrue(cpu >= 1 && cpu <= 100);
        // The wheel and a fresh read may differ by up to 2 points.
        assertTrue(Math.abs(DeviceUtils.getMemoryUsagePercent() - shown(ramWheel)) <= 2);
    }

    @Test
    public void checkAsksForUsageAccessThenOpensAnalyseWithTheTemperature() {
        SettingsStore.setAccessEnabled(true);
        AppOpsManager ops = (AppOpsManager) app.getSystemService(Context.APP_OPS_SERVICE);
        int uid = app.getApplicationInfo().uid;
        // With the access setting on and usage stats denied for this app, a check must first show
        // the permission dialog.
        shadowOf(ops).setMode(AppOpsManager.OPSTR_GET_USAGE_STATS, uid, app.getPackageName(), AppOpsManager.MODE_IGNORED);
        MainActivity main = start();
        battery(367);
        main.findViewById(R.id.main_main_textView_btcooling).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // While the dialog is open, no screen has been started.
        assertNull(shadowOf(main).getNextStartedActivity());
        dialog.findViewById(R.id.authorize_textView_bt_sure).performClick();
        idle(10);
        // The dialog's confirm button sends the user to the system usage access settings.
        assertEquals(Settings.ACTION_USAGE_ACCESS_SETTINGS, shadowOf(main).getNextStartedActivity().getAction());
        // The user grants usage access in the settings and comes back.
        shadowOf(ops).setMode(AppOpsManager.OPSTR_GET_USAGE_STATS, uid, app.getPackageName(), AppOpsManager.MODE_ALLOWED);
        // Coming back with access allowed, the resume goes on to Analyse and passes the shown
        // temperature as a string extra.
        controller.pause().stop().restart().resume();
        idle(10);
        assertEquals("36.7", next(main, AnalyseActivity.class).getStringExtra("temperature"));
        // A tap on a wheel checks too.
        View wheel = main.findViewById(R.id.progressBar_CPU);
        // A down and an up at the same spot make a click on the wheel; 200 ms of looper time let
        // its handler run.
        long t = SystemClock.uptimeMillis();
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 0, 0, 0));
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 0, 0, 0));
        idle(200);
        assertEquals("36.7", next(main, AnalyseActivity.class).getStringExtra("temperature"));
    }

    @Test
    public void moreAndTriggerButtonsOpenTheirScreens() {
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // The real network info is saved so it can be restored once the offline case is checked.
        NetworkInfo online = cm.getActiveNetworkInfo();
        shadowOf(cm).setActiveNetworkInfo(null);
        MainActivity main = start();
        View trigger = main.findViewById(R.id.trigger_button);
        assertEquals(View.GONE, trigger.getVisibility());
        shadowOf(cm).setActiveNetworkInfo(online);
        // Pausing and resuming makes the screen look at the network again, which shows the trigger
        // button.
        controller.pause().resume();
        assertEquals(View.VISIBLE, trigger.getVisibility());
        trigger.performClick();
        next(main, AdTriggerActivity.class);
        main.findViewById(R.id.main_old_layout_btmore).performClick();
        next(main, MoreActivity.class);
    }

    @Test
    public void homeKeyClosesMainAndLanguageChangeRestartsIt() {
        MainActivity main = start();
        battery(367);
        // The close-system-dialogs broadcast with reason "homekey" is how the home key reaches the
        // screen.
        app.sendBroadcast(new Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS).putExtra("reason", "homekey"));
        idle(10);
        assertTrue(main.isFinishing());
        controller.pause().stop().destroy();
        // After the destroy and 3 s of looper time, the receiver's temperature cache has been
        // emptied.
        idle(3000);
        assertTrue(UpdateTemperatureReceiver.temperatureCache.isEmpty());

        main = start();
        // An intent with `changeLanguage` set makes the running screen finish and start a new main
        // screen.
        controller.newIntent(new Intent(app, MainActivity.class).putExtra("changeLanguage", true));
        assertTrue(main.isFinishing());
        next(main, MainActivity.class);
    }
}

/*
 * Walks the check-and-cool flow: fake apps are installed and given running services, a battery
 * broadcast feeds AnalyseActivity, and the screen it picks is built and used. The paths covered
 * are the app list and its recycled rows, the ignore list and white list, a clean that kills the
 * checked apps and logs a record, an app busy on the CPU listed alone, an empty result with help
 * and Back, and the booster, which force-stops apps by answering settings windows through the
 * accessibility service. The choreographer is paused, so screen time moves only through frames and
 * idleFor, while real sleeps wait for work done off the main thread.
 */
package com.galneto.ui;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.BatteryManager;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityNodeInfo;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.adsdk.bridge.SdkFacade;
import com.clean.cooler.R;
import com.df.cooler.data.CoolingRecord;
import com.df.cooler.service.ForceStopAccessibilityService;
import com.df.cooler.support.DeviceUtils;
import com.df.cooler.utils.SettingsStore;
import com.df.cooler.utils.TestPrefs;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowAccessibilityNodeInfo;
import org.robolectric.shadows.ShadowActivityManager;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowPackageManager;

import java.io.File;
import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CheckAndCoolTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        // The ignore list and the booster flag are stored statically, so values left by an earlier
        // test would change what a scan lists.
        TestPrefs.clear();
        // Animations advance only with the clock (Robolectric plays "infinite" ones twice otherwise).
        ShadowChoreographer.setPaused(true);
        SdkFacade.NO_FILL.add("d6315"); // no ad for the result page (the ad cache outlives a test)
    }

    /** Installs the packages (label, "sys" for a system app) and makes each one run a service. */
    private void run(String... pkgLabelSys) throws IOException {
        List<ActivityManager.RunningServiceInfo> services = new ArrayList<>();
        // Arguments come in triples of package, label and flag. A count that is not a multiple of
        // 3 throws ArrayIndexOutOfBoundsException at i + 1 or i + 2.
        for (int i = 0; i < pkgLabelSys.length; i += 3) {
            ApplicationInfo ai = new ApplicationInfo();
            ai.packageName = pkgLabelSys[i];
            ai.nonLocalizedLabel = pkgLabelSys[i + 1];
            // Only "sys" sets FLAG_SYSTEM; both "" and "busy" give a user app.
            ai.flags = "sys".equals(pkgLabelSys[i + 2]) ? ApplicationInfo.FLAG_SYSTEM : 0;
            PackageInfo pi = new PackageInfo();
            pi.packageName = ai.packageName;
            pi.applicationInfo = ai;
            shadowOf(app.getPackageManager()).installPackage(pi);
            shadowOf(app.getPackageManager()).setApplicationIcon(ai.packageName, new BitmapDrawable(
                    app.getResources(), Bitmap.createBitmap(48, 48, Bitmap.Config.ARGB_8888)));
            ActivityManager.RunningServiceInfo s = new ActivityManager.RunningServiceInfo();
            s.service = new ComponentName(ai.packageName, ai.packageName + ".Sync");
            s.process = ai.packageName;
            // "busy" runs in this test's own process, whose CPU use /proc shows.
            s.pid = "busy".equals(pkgLabelSys[i + 2])
                    ? Integer.parseInt(new File("/proc/self").getCanonicalFile().getName()) : 2000 + i;
            // The uid follows the same offset, so the second triple gets 10103.
            s.uid = 10100 + i;
            services.add(s);
        }
        // Every service is handed over in one list, which replaces any services set up earlier in
        // the test.
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setServices(services);
    }

    /** Lets ms pass frame by frame (the choreographer is paused). */
    private static void frames(long ms) {
        // Steps in 16 ms slices, one frame each, and always finishes on a whole step: 50 ms runs t
        // = 0, 16, 32 and 48, four frames or 64 ms in total.
        for (long t = 0; t < ms; t += 16) shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
    }

    /** Check: Analyse scans (4 s on its timer) and opens the screen the result chose. */
    private static Intent scan(int tenthsCelsius) throws Exception {
        // EXTRA_TEMPERATURE is in tenths of a degree, so 400 is 40.0 °C and 300 is 30.0 °C. The
        // broadcast is sticky, so a receiver registered later still gets it.
        RuntimeEnvironment.getApplication().sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra(BatteryManager.EXTRA_TEMPERATURE, tenthsCelsius));
        ActivityController<AnalyseActivity> screen = Robolectric.buildActivity(AnalyseActivity.class).setup();
        AnalyseActivity analyse = screen.get();
        // Each round sleeps 100 ms of real time for the scan's background work, then moves the
        // paused clock one frame. The loop is bounded to 100 rounds, about 10 s.
        for (int i = 0; i < 100 && analyse.launchIntent == null; i++) {
            Thread.sleep(100);
            frames(16);
        }
        // One more frame after launchIntent is set, so that the activity start is recorded before
        // it is read.
        frames(16);
        Intent next = shadowOf(analyse).getNextStartedActivity();
        assertNotNull(next);
        // The next screen covers it, as on a phone: it stops listening to the battery.
        screen.pause().stop();
        return next;
    }

    @Test
    public void checkListsTheRunningApps() throws Exception {
        // Four apps are installed, but only two rows are expected: the system app and WhatsApp are
        // left out of the list.
        run("com.example.alpha", "Alpha", "", "com.example.beta", "Beta", "",
                "com.example.sys", "Sys", "sys", "com.whatsapp", "WhatsApp", "");
        CheckCpuActivity list = listFromScan();
        ListView rows = (ListView) list.findViewById(R.id.checkcpu_listView);
        assertEquals(2, rows.getAdapter().getCount());
        View row = rows.getChildAt(0);
        assertEquals("Alpha", ((TextView) row.findViewById(R.id.check_listitem_textView_processname)).getText().toString());
        assertNotNull(((ImageView) row.findViewById(R.id.check_listitem_imageView_icon)).getBackground());
        // Rows start checked, which is why the clean button is enabled.
        assertTrue(((CheckBox) row.findViewById(R.id.check_listitem_checkBox)).isChecked());
        assertTrue(list.cleanButton.isEnabled());
        // A row 0 hidden with its checkbox, recycled for another row, shows again there.
        list.adapter.setCheckboxVisible(false);
        View hidden = list.adapter.getView(0, null, rows);
        // Row 0's view, with its checkbox hidden, is passed as convertView for row 1; getView must
        // make it visible again.
        assertEquals(View.VISIBLE, list.adapter.getView(1, hidden, rows).getVisibility());
    }

    private CheckCpuActivity listFromScan() throws Exception {
        // At 40.0 °C the scan leads to the check list.
        Intent next = scan(400);
        assertEquals(CheckCpuActivity.class.getName(), next.getComponent().getClassName());
        CheckCpuActivity list = Robolectric.buildActivity(CheckCpuActivity.class, next).setup().get();
        frames(50);
        return list;
    }

    private static void boosterOn() throws Exception {
        SettingsStore.setBoosterOpenAsync(true);
        // The setter writes asynchronously, so this polls at most 50 times every 20 ms until the
        // flag reads true.
        for (int i = 0; i < 50 && !SettingsStore.isBoosterOpen(); i++) Thread.sleep(20);
    }

    private static void uncheckRow(CheckCpuActivity list, int row, String pkg) throws Exception {
        ((ListView) list.findViewById(R.id.checkcpu_listView)).getChildAt(row).performClick();
        // The click unchecks the row and adds its package to the ignore list off the main thread.
        // The loop polls for up to about 1 s, then frames let the row redraw.
        for (int i = 0; i < 50 && !SettingsStore.isInIgnoreList(pkg); i++) Thread.sleep(20);
        frames(50);
    }

    @Test
    public void uncheckedAppStaysOutOfTheNextScanAndShowsInTheWhiteList() throws Exception {
        run("com.example.alpha", "Alpha", "", "com.example.beta", "Beta", "");
        CheckCpuActivity list = listFromScan();
        uncheckRow(list, 0, "com.example.alpha");
        assertFalse(list.apps.get(0).isChecked);
        assertTrue(list.cleanButton.isEnabled());
        // main_layout_btright opens the white list.
        list.findViewById(R.id.main_layout_btright).performClick();
        Intent white = shadowOf(list).getNextStartedActivity();
        WhiteListActivity whiteList = Robolectric.buildActivity(WhiteListActivity.class, white).setup().get();
        // The app unchecked above is the only entry in the white list.
        assertEquals(1, ((ListView) whiteList.findViewById(R.id.whitelist_listView)).getAdapter().getCount());

        // A new scan skips packages on the ignore list, so only beta is left. Unchecking beta too
        // leaves nothing checked, which disables clean.
        list = listFromScan();
        assertEquals(1, list.apps.size());
        assertEquals("com.example.beta", list.apps.get(0).packageName);
        uncheckRow(list, 0, "com.example.beta");
        assertFalse(list.cleanButton.isEnabled());
    }

    @Test
    public void cleanKillsTheCheckedAppsAndShowsTheCount() throws Exception {
        run("com.example.alpha", "Alpha", "", "com.example.beta", "Beta", "", "com.example.gamma", "Gamma", "");
        CheckCpuActivity list = listFromScan();
        uncheckRow(list, 0, "com.example.alpha");
        list.cleanButton.performClick();
        Intent result = null;
        // Up to 20 rounds of 200 ms of frames, 4 s of screen time, while waiting for the cooling
        // screen to start.
        for (int i = 0; i < 20 && result == null; i++) {
            frames(200);
            result = shadowOf(list).getNextStartedActivity();
        }
        assertEquals(CoolingActivity.class.getName(), result.getComponent().getClassName());
        ShadowActivityManager am = shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE));
        // Apps are killed off the main thread, so this polls for up to 6 s until the shadow has
        // recorded a background package.
        for (int i = 0; i < 60 && am.getBackgroundPackage() == null; i++) Thread.sleep(100);
        assertEquals("com.example.beta", am.getBackgroundPackage());
        CoolingActivity cooling = Robolectric.buildActivity(CoolingActivity.class, result).setup().get();
        // Beta and gamma were still checked, so the title shows the count 2.
        assertEquals("2 " + app.getString(R.string.cooling_textshow1_closed_heatingapp),
                ((TextView) cooling.findViewById(R.id.cooling_head_title)).getText().toString());
        List<CoolingRecord> log = DeviceUtils.loadMessages(app);
        // The cooling record is also written off the main thread, so this polls for up to about 1
        // s until the log has an entry.
        for (int i = 0; i < 50 && log.isEmpty(); i++) {
            Thread.sleep(20);
            log = DeviceUtils.loadMessages(app);
        }
        assertEquals(1, log.get(0).getType());
        assertEquals(1, SettingsStore.getEnterAppNumber()); // counted once the cooling finished
    }

    @Test
    public void appBusyOnTheCpuIsListedAloneAsAbnormal() throws Exception {
        // Alpha's service runs in this JVM's real pid, so CPU used by the test is charged to
        // alpha.
        run("com.example.alpha", "Alpha", "busy", "com.example.beta", "Beta", "");
        scan(400); // the first scan leaves the per-process CPU baseline in the cache
        // A second of busy looping raises this process's CPU time between the first scan and the
        // second.
        for (long end = System.currentTimeMillis() + 1000; System.currentTimeMillis() < end; ) Math.sqrt(Math.random());
        CheckCpuActivity list = listFromScan();
        assertEquals(3, list.currentState);
        // Beta is also running, yet the list holds only the busy app.
        assertEquals(1, list.apps.size());
        assertEquals("com.example.alpha", list.apps.get(0).packageName);
    }

    @Test
    public void scanFindingNothingShowsTheNothingResultWithHelpAndBackGoesToMain() throws Exception {
        // Only WhatsApp is running, and the first test shows it is left out of the list, so the
        // scan at 30.0 °C goes straight to the cooling screen.
        run("com.whatsapp", "WhatsApp", "");
        Intent result = scan(300);
        assertEquals(CoolingActivity.class.getName(), result.getComponent().getClassName());
        CoolingActivity cooling = Robolectric.buildActivity(CoolingActivity.class, result).setup().get();
        assertEquals(app.getString(R.string.cooling_textshow2_nothing),
                ((TextView) cooling.findViewById(R.id.cooling_head_desc)).getText().toString());
        // Eight seconds of frames let the result screen reach the point where the help container
        // is shown.
        frames(8000);
        assertEquals(View.VISIBLE, cooling.findViewById(R.id.help_container).getVisibility());
        Thread.sleep(2000); // Back is ignored for 2 s (ActionThrottle, real time) after the result opens
        cooling.onBackPressed();
        assertEquals(MainActivity.class.getName(), shadowOf(cooling).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void boosterWithoutAccessibilityOpensTheBoosterDialog() throws Exception {
        boosterOn();
        run("com.example.alpha", "Alpha", "");
        CheckCpuActivity list = listFromScan();
        list.cleanButton.performClick();
        frames(50);
        // Without the accessibility service, clean shows a dialog and starts no activity.
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
        assertNull(shadowOf(list).getNextStartedActivity());
    }

    @Test
    @Config(shadows = TextSearchNode.class)
    public void boosterForceStopsThroughTheAccessibilityServiceAndEndsOnTheResult() throws Exception {
        boosterOn();
        // Enabling ForceStopAccessibilityService in the secure settings lets the booster run
        // instead of opening the dialog.
        Settings.Secure.putInt(app.getContentResolver(), Settings.Secure.ACCESSIBILITY_ENABLED, 1);
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ENABLED_ACCESSIBILITY_SERVICES,
                app.getPackageName() + "/com.df.cooler.service.ForceStopAccessibilityService");
        // The settings app names its button by its own string resource "force_stop".
        PackageInfo settings = new PackageInfo();
        settings.packageName = SETTINGS;
        shadowOf(app.getPackageManager()).installPackage(settings);
        // Resources for the settings package: getIdentifier returns 1 only for force_stop, and
        // getString returns "Force stop" for any id.
        ShadowPackageManager.resources.put(SETTINGS, new Resources(app.getAssets(),
                app.getResources().getDisplayMetrics(), app.getResources().getConfiguration()) {
            @Override public int getIdentifier(String name, String type, String pkg) {
                return "force_stop".equals(name) ? 1 : 0;
            }

            @Override public String getString(int id) {
                return "Force stop";
            }
        });
        run("com.example.alpha", "Alpha", "", "com.example.beta", "Beta", "");
        CheckCpuActivity list = listFromScan();
        list.cleanButton.performClick();
        // Two seconds of frames let the clean animation end and start the booster screen.
        frames(2000);
        Intent next = shadowOf(list).getNextStartedActivity();
        assertEquals(LonglastCoolingActivity.class.getName(), next.getComponent().getClassName());
        ActivityController<LonglastCoolingActivity> boosterScreen = Robolectric.buildActivity(LonglastCoolingActivity.class, next).setup();
        LonglastCoolingActivity booster = boosterScreen.get();
        frames(50);
        // The service is created directly and fed events by hand through window.
        ForceStopAccessibilityService service = Robolectric.buildService(ForceStopAccessibilityService.class).create().get();
        // Each round handles one app: the details page with its Force stop button, a confirmation
        // dialog, then the details page again.
        for (int n = 1; n <= 2; n++) {
            Intent details = shadowOf(booster).getNextStartedActivity();
            // The booster opens each app's details page through a package: URI, in list order.
            assertEquals("package:" + list.apps.get(n - 1).packageName, details.getDataString());
            AccessibilityNodeInfo forceStop = node("Force stop", true);
            // The first dialog confirms with "OK" and the second with "Yes".
            AccessibilityNodeInfo ok = node(n == 1 ? "OK" : "Yes", true);
            window(service, forceStop);
            if (n == 1) {
                // The first dialog has a title, a message, Cancel and OK as direct children of the
                // window.
                window(service, node("Force stop?", false), node("It may misbehave.", false), node("Cancel", true), ok);
            } else {
                // Another dialog: no learnt label fits, and its fourth child is a text-less button bar.
                AccessibilityNodeInfo bar = AccessibilityNodeInfo.obtain();
                shadowOf(bar).addChild(node("No", true));
                shadowOf(bar).addChild(ok);
                window(service, node("Stop the app?", false), node("It may misbehave.", false), node("Ask every time", false), bar);
            }
            // The details page shows again after the stop. The asserts that follow check that each
            // button received exactly one click.
            window(service, node("Force stop", true));
            assertEquals(Arrays.asList(AccessibilityNodeInfo.ACTION_CLICK), shadowOf(forceStop).getPerformedActions());
            assertEquals(Arrays.asList(AccessibilityNodeInfo.ACTION_CLICK), shadowOf(ok).getPerformedActions());
            // After round n, flyIndex equals n.
            assertEquals(n, booster.flyIndex);
            // Returning from the details page with RESULT_CANCELED moves the booster on; 900 ms of
            // frames let that step run.
            shadowOf(booster).receiveResult(details, Activity.RESULT_CANCELED, null);
            frames(900);
        }
        Intent result = shadowOf(booster).getNextStartedActivity();
        assertEquals(CoolingActivity.class.getName(), result.getComponent().getClassName());
        // The listsize extra carries 2, the number of apps stopped.
        assertEquals(2, result.getIntExtra("listsize", 0));
        boosterScreen.destroy();
        // The angle is sampled after destroy; if the rotation kept running, 200 ms of frames would
        // change it.
        float angle = booster.rotation;
        frames(200);
        assertEquals(angle, booster.rotation, 0f); // the endless rotation stopped with the screen
    }

    private static final String SETTINGS = "com.android.settings";

    private static AccessibilityNodeInfo node(String text, boolean button) {
        AccessibilityNodeInfo node = AccessibilityNodeInfo.obtain();
        node.setText(text);
        node.setClassName((button ? Button.class : TextView.class).getName());
        node.setClickable(button);
        node.setEnabled(true);
        return node;
    }

    /** A window of the settings app comes up: the service gets its event. */
    private static void window(ForceStopAccessibilityService service, AccessibilityNodeInfo... children) {
        AccessibilityNodeInfo root = AccessibilityNodeInfo.obtain();
        // Rooting the window in the settings package makes the event appear to come from the
        // settings app.
        root.setPackageName(SETTINGS);
        for (AccessibilityNodeInfo child : children) shadowOf(root).addChild(child);
        shadowOf(service).setRootInActiveWindow(root);
        // A window coming up sends TYPE_WINDOW_STATE_CHANGED; the service then reads the root set
        // just above.
        service.onAccessibilityEvent(AccessibilityEvent.obtain(AccessibilityEvent.TYPE_WINDOW_STATE_CHANGED));
    }

    /** The system's text search over a window (case-insensitive "contains"), which needs no connection here. */
    @Implements(AccessibilityNodeInfo.class)
    public static class TextSearchNode extends ShadowAccessibilityNodeInfo {
        @RealObject
        AccessibilityNodeInfo self;

        /**
         * Replaces the framework search, which would need an accessibility connection, with a walk
         * over the tree below self.
         */
        @Implementation
        protected List<AccessibilityNodeInfo> findAccessibilityNodeInfosByText(String text) {
            List<AccessibilityNodeInfo> found = new ArrayList<>();
            // Both sides are lowercased, and the match is a substring test, so searching for
            // "Force stop" also finds the "Force stop?" title.
            collect(self, text.toLowerCase(), found);
            return found;
        }

        private static void collect(AccessibilityNodeInfo node, String text, List<AccessibilityNodeInfo> found) {
            if (node.getText() != null && node.getText().toString().toLowerCase().contains(text)) found.add(node);
            // Depth-first, in child order, so matches come back in the order the nodes were added.
            for (int i = 0; i < node.getChildCount(); i++) collect(node.getChild(i), text, found);
        }
    }
}

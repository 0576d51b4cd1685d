package com.galneto.ui;

import android.app.ActivityManager;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.BatteryManager;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.adsdk.bridge.SdkFacade;
import com.clean.cooler.R;
import com.df.cooler.data.AppEntry;
import com.df.cooler.support.DeviceUtils;
import com.df.cooler.support.TaskManager;
import com.df.cooler.utils.SettingsStore;
import com.df.cooler.utils.TestPrefs;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivityManager;
import org.robolectric.shadows.ShadowAlertDialog;

import java.time.Duration;
import java.util.ArrayList;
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
        TestPrefs.clear();
    }

    /** Installs the packages and makes each one run a service; system=true marks FLAG_SYSTEM. */
    private void run(String... pkgLabelSys) {
        List<ActivityManager.RunningServiceInfo> services = new ArrayList<>();
        for (int i = 0; i < pkgLabelSys.length; i += 3) {
            ApplicationInfo ai = new ApplicationInfo();
            ai.packageName = pkgLabelSys[i];
            ai.nonLocalizedLabel = pkgLabelSys[i + 1];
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
            s.pid = 2000 + i;
            s.uid = 10100 + i;
            services.add(s);
        }
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setServices(services);
    }

    /** Check: Analyse scans (4 s on its timer) and opens the screen the result chose. */
    static Intent scan(int tenthsCelsius) throws Exception {
        RuntimeEnvironment.getApplication().sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra(BatteryManager.EXTRA_TEMPERATURE, tenthsCelsius));
        TaskManager.phoneState = -1;
        // Robolectric plays "infinite" animators twice in real time, shorter than the 4 s scan, so the
        // screen is not given focus: its scan animation then starts with the 800 ms timeout task.
        AnalyseActivity analyse = Robolectric.buildActivity(AnalyseActivity.class).create().start().resume().get();
        shadowOf(Looper.getMainLooper()).idle();
        for (int i = 0; i < 100 && analyse.launchIntent == null; i++) {
            Thread.sleep(100);
            if (TaskManager.phoneState != -1) shadowOf(Looper.getMainLooper()).idle();
        }
        shadowOf(Looper.getMainLooper()).idle();
        Intent next = shadowOf(analyse).getNextStartedActivity();
        assertNotNull(next);
        return next;
    }

    @Test
    public void checkListsTheRunningApps() throws Exception {
        run("com.example.alpha", "Alpha", "", "com.example.beta", "Beta", "",
                "com.example.sys", "Sys", "sys", "com.whatsapp", "WhatsApp", "");
        Intent next = scan(400);
        assertEquals(CheckCpuActivity.class.getName(), next.getComponent().getClassName());
        CheckCpuActivity list = Robolectric.buildActivity(CheckCpuActivity.class, next).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        ListView rows = (ListView) list.findViewById(R.id.checkcpu_listView);
        assertEquals(2, rows.getAdapter().getCount());
        View row = rows.getChildAt(0);
        assertEquals("Alpha", ((TextView) row.findViewById(R.id.check_listitem_textView_processname)).getText().toString());
        assertNotNull(((ImageView) row.findViewById(R.id.check_listitem_imageView_icon)).getBackground());
        assertTrue(((CheckBox) row.findViewById(R.id.check_listitem_checkBox)).isChecked());
        assertTrue(list.cleanButton.isEnabled());
    }

    private CheckCpuActivity listFromScan() throws Exception {
        Intent next = scan(400);
        assertEquals(CheckCpuActivity.class.getName(), next.getComponent().getClassName());
        CheckCpuActivity list = Robolectric.buildActivity(CheckCpuActivity.class, next).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return list;
    }

    private static void boosterOn() throws Exception {
        SettingsStore.setBoosterOpenAsync(true);
        for (int i = 0; i < 50 && !SettingsStore.isBoosterOpen(); i++) Thread.sleep(20);
    }

    private static void uncheckRow(CheckCpuActivity list, int row, String pkg) throws Exception {
        ((ListView) list.findViewById(R.id.checkcpu_listView)).getChildAt(row).performClick();
        for (int i = 0; i < 50 && !SettingsStore.isInIgnoreList(pkg); i++) Thread.sleep(20);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void uncheckedAppStaysOutOfTheNextScanAndShowsInTheWhiteList() throws Exception {
        run("com.example.alpha", "Alpha", "", "com.example.beta", "Beta", "");
        CheckCpuActivity list = listFromScan();
        uncheckRow(list, 0, "com.example.alpha");
        assertFalse(list.apps.get(0).isChecked);
        assertTrue(list.cleanButton.isEnabled());
        list.findViewById(R.id.main_layout_btright).performClick();
        Intent white = shadowOf(list).getNextStartedActivity();
        WhiteListActivity whiteList = Robolectric.buildActivity(WhiteListActivity.class, white).setup().get();
        assertEquals(1, ((ListView) whiteList.findViewById(R.id.whitelist_listView)).getAdapter().getCount());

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
        for (int i = 0; i < 20 && result == null; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            result = shadowOf(list).getNextStartedActivity();
        }
        assertEquals(CoolingActivity.class.getName(), result.getComponent().getClassName());
        ShadowActivityManager am = shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE));
        for (int i = 0; i < 60 && am.getBackgroundPackage() == null; i++) Thread.sleep(100);
        assertEquals("com.example.beta", am.getBackgroundPackage());
        CoolingActivity cooling = Robolectric.buildActivity(CoolingActivity.class, result).setup().get();
        assertEquals("2 " + app.getString(R.string.cooling_textshow1_closed_heatingapp),
                ((TextView) cooling.findViewById(R.id.cooling_head_title)).getText().toString());
        List<AppEntry> log = DeviceUtils.loadMessages(app);
        for (int i = 0; i < 50 && log.isEmpty(); i++) {
            Thread.sleep(20);
            log = DeviceUtils.loadMessages(app);
        }
        assertEquals(1, log.get(0).getType());
    }

    @Test
    public void scanFindingNothingShowsTheNothingResultWithHelpAndBackGoesToMain() throws Exception {
        run("com.whatsapp", "WhatsApp", "");
        SdkFacade.NO_FILL.add("d6315");
        Intent result = scan(300);
        assertEquals(CoolingActivity.class.getName(), result.getComponent().getClassName());
        CoolingActivity cooling = Robolectric.buildActivity(CoolingActivity.class, result).setup().get();
        assertEquals(app.getString(R.string.cooling_textshow2_nothing),
                ((TextView) cooling.findViewById(R.id.cooling_head_desc)).getText().toString());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(8));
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
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
        assertNull(shadowOf(list).getNextStartedActivity());
    }
}

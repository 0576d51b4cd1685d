/*
 * Tests the uninstall reminder. A launcher scan stores each app's code size. Removing a scanned
 * package then opens UninstallActivity with that size in its title, unless the reminder is
 * switched off. install registers a package with size stats and a LAUNCHER entry so the scan can
 * find it. remove sends PACKAGE_REMOVED and drains the main looper so the receivers run.
 */
package com.df.cooler.service;

import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageStats;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;
import android.widget.TextView;

import com.clean.cooler.R;
import com.df.cooler.app.CoolerMasterApplication;
import com.df.cooler.utils.SettingsStore;
import com.galneto.ui.UninstallActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPackageManager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class UninstallReminderTest {

    /**
     * 2^30 bytes. With this unit, 3 * GB appears in the title as 3.0GB.
     */
    private static final long GB = 1L << 30;

    private static void install(ShadowPackageManager pm, String pkg, long codeSize) {
        PackageInfo info = new PackageInfo();
        info.packageName = pkg;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = pkg;
        PackageStats stats = new PackageStats(pkg);
        stats.codeSize = codeSize;
        pm.addPackage(info, stats);
        ResolveInfo ri = new ResolveInfo();
        ri.activityInfo = new ActivityInfo();
        ri.activityInfo.packageName = pkg;
        ri.activityInfo.name = pkg + ".Main";
        ri.activityInfo.applicationInfo = info.applicationInfo;
        // Every call adds one more ResolveInfo under the same launcher intent, so the scan sees
        // both apps.
        pm.addResolveInfoForIntent(new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER), ri);
    }

    private static void remove(CoolerMasterApplication app, String pkg) {
        // The package:<name> data URI tells the receivers which app went away.
        app.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_REMOVED, Uri.parse("package:" + pkg)));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void removingAScannedAppShowsItsSizeOnlyWhenTheReminderIsOn() throws Exception {
        CoolerMasterApplication app = (CoolerMasterApplication) RuntimeEnvironment.getApplication();
        ShadowPackageManager pm = shadowOf(app.getPackageManager());
        install(pm, "com.big.game", 3 * GB);
        install(pm, "com.small.tool", GB);
        app.startLauncherScan();
        // Polls up to 250 x 20 ms for the background scan to store both sizes; a size of 0 means
        // it is not stored yet.
        for (int i = 0; i < 250 && (SettingsStore.getUninstallSize("com.small.tool") == 0 || SettingsStore.getUninstallSize("com.big.game") == 0); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(3 * GB, SettingsStore.getUninstallSize("com.big.game"));
        // CoreService is created after the scan and before either removal.
        Robolectric.buildService(CoreService.class).create();

        remove(app, "com.big.game");
        Intent shown = shadowOf(app).getNextStartedActivity();
        assertEquals(UninstallActivity.class.getName(), shown.getComponent().getClassName());
        UninstallActivity activity = Robolectric.buildActivity(UninstallActivity.class, shown).setup().get();
        String title = ((TextView) activity.findViewById(R.id.uninstall_title)).getText().toString();
        // 3 * GB bytes must open the title as 3.0GB.
        assertTrue(title, title.startsWith("3.0GB"));

        SettingsStore.setUninstallReminder(app, false);
        remove(app, "com.small.tool");
        // With the reminder off, the second removal starts no activity at all.
        assertNull(shadowOf(app).getNextStartedActivity());
    }
}

/*
 * Tests what CoolerMasterApplication does at startup and when it receives its two broadcast
 * actions. waitFor polls a condition up to 400 times. Each round sleeps 20 ms of real time and
 * drains the main looper, so background work and the results it posts back can finish, about 8 s
 * at most. Robolectric creates the application before each test, so startup effects are already
 * recorded when a test begins.
 */
package com.df.cooler.app;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.df.cooler.data.Application;
import com.df.cooler.service.CoreService;
import com.df.cooler.utils.SettingsStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    static void waitFor(Callable<Boolean> done) throws Exception {
        for (int i = 0; i < 400 && !done.call(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // One more check after the loop, so a timeout fails the test instead of passing silently.
        assertTrue(done.call());
    }

    @Test
    public void freshStartStartsCoreServiceAndStoresBlackListAndVersion() throws Exception {
        CoolerMasterApplication app = (CoolerMasterApplication) RuntimeEnvironment.getApplication();
        // The first service the application started must be CoreService.
        assertEquals(CoreService.class.getName(),
                shadowOf(app).getNextStartedService().getComponent().getClassName());
        assertTrue(SettingsStore.getBlackListIds().contains("com.facebook.katana"));
        // After startup the first-run flag is already cleared.
        assertFalse(SettingsStore.isFirstRun());
        final String version = CoolerMasterApplication.getVersionName();
        assertFalse(version == null || version.isEmpty());
        // The version is stored off the test thread, so the check has to poll.
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return version.equals(SettingsStore.getLastVersion());
            }
        });
    }

    @Test
    public void timeConsumingResetsKeyProcListAndOpensRecordStore() throws Exception {
        final CoolerMasterApplication app = (CoolerMasterApplication) RuntimeEnvironment.getApplication();
        SettingsStore.addKeyProc("com.user.choice");
        // The test waits until the added entry is stored, so the reset below has something to
        // remove.
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return SettingsStore.isInKeyProcList("com.user.choice");
            }
        });
        app.sendBroadcast(new Intent(CoolerMasterApplication.ACTION_TIME_CONSUMING));
        // Three seconds of looper time lets any delayed handling of the broadcast run before
        // polling starts.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                // The user's entry must be gone and a system package present again, which shows
                // the list was rebuilt. The record database file must also exist.
                return !SettingsStore.isInKeyProcList("com.user.choice")
                        && SettingsStore.isInKeyProcList("com.android.systemui")
                        && app.getDatabasePath("CoolerMasterDB").exists();
            }
        });
    }

    @Test
    public void killAppsKillsTheListedBackgroundProcesses() throws Exception {
        CoolerMasterApplication app = (CoolerMasterApplication) RuntimeEnvironment.getApplication();
        Application game = new Application();
        game.packageName = "com.heavy.game";
        ArrayList<Application> apps = new ArrayList<>();
        apps.add(game);
        // The extra is an ArrayList of Application stored under the action string itself as key.
        app.sendBroadcast(new Intent(CoolerMasterApplication.ACTION_KILL_APPS)
                .putExtra(CoolerMasterApplication.ACTION_KILL_APPS, apps));
        final ActivityManager am = (ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE);
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                // The shadow's getBackgroundPackage holds the package last passed to
                // killBackgroundProcesses.
                return "com.heavy.game".equals(shadowOf(am).getBackgroundPackage());
            }
        });
    }
}

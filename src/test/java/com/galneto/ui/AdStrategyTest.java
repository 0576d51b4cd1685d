/*
 * Starts the splash screen against a local server that serves strategy.properties from a temporary
 * folder, and checks how the answer lands in SettingsStore. When the request succeeds, its values
 * are stored and its list is merged into the blacklist; when the connection is refused, all four
 * ad modes go to 0; with no active network, no request is made and the splash still opens
 * MainActivity. The request finishes off the test thread, so waitForMoreMode is the shared point
 * where each test waits for the More page's ad mode before asserting.
 */
package com.galneto.ui;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;

import com.df.cooler.utils.SettingsStore;
import com.df.cooler.utils.TestPrefs;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Arrays;
import java.util.HashSet;

import standin.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AdStrategyTest {

    @Rule public TemporaryFolder tmp = new TemporaryFolder();

    @Before
    public void setUp() throws Exception {
        // SettingsStore keeps its prefs in static fields. Without clearing them, a mode of 2 left
        // by one test could make a later wait end at once, or make the offline check fail.
        TestPrefs.clear();
        Files.write(new File(tmp.getRoot(), "strategy.properties").toPath(), Arrays.asList(
                "2=1", "3=2", "4=1", "5=2", "6=id=4#list=com.one.app,com.two.app", "8=0", "9=0"));
    }

    /** Idles the main looper until the ad-type of the More page is the given mode (at most ms). */
    static void waitForMoreMode(int mode, int ms) throws Exception {
        // The poll count is ms / 100 rounded down, so 10000 gives at most 100 rounds of 100 ms.
        // The loop stops early once the mode matches; if it never does, it returns quietly and the
        // asserts that follow report the failure.
        for (int i = 0; i < ms / 100 && SettingsStore.getAdTypeMore() != mode; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void strategyFromTheServerIsApplied() throws Exception {
        // A package stored before the request must still be present afterwards, which shows the
        // server's list is added to the stored set rather than replacing it.
        SettingsStore.saveBlackListIds(new HashSet<String>(Arrays.asList("com.old.app")));
        StandInServer server = new StandInServer(tmp.getRoot(), 443);
        try {
            Robolectric.buildActivity(WelcomeActivity.class).setup();
            // Mode 2 of the More page marks that the strategy has been stored; the other values
            // are read only after the server has stopped.
            waitForMoreMode(2, 10000);
        } finally {
            server.stop();
        }
        assertEquals(1, SettingsStore.getAdTypeCoolingResult());
        assertEquals(2, SettingsStore.getAdTypeMore());
        assertEquals(1, SettingsStore.getAdTypeTrigger());
        assertEquals(2, SettingsStore.getAdUninstall());
        assertEquals("4", SettingsStore.getBlackListId());
        assertEquals(new HashSet<String>(Arrays.asList("com.old.app", "com.one.app", "com.two.app")),
                SettingsStore.getBlackListIds());
        assertFalse(SettingsStore.isAutoCoolingStatus());
        assertFalse(SettingsStore.isLockScreenStatus());
    }

    /** A failed request puts the four ad modes back to 0. */
    @Test
    public void failedRequestResetsTheAdModes() throws Exception {
        // Each mode is first set to a nonzero value, so the sum of 0 asserted below shows that all
        // four were reset.
        SettingsStore.setAdTypeMore(2);
        SettingsStore.setAdTypeCoolingResult(1);
        SettingsStore.setAdTypeTrigger(2);
        SettingsStore.setAdUninstall(1);
        Robolectric.buildActivity(WelcomeActivity.class).setup();   // no server: the connection is refused
        waitForMoreMode(0, 10000);
        assertEquals(0, SettingsStore.getAdTypeCoolingResult() + SettingsStore.getAdTypeMore()
                + SettingsStore.getAdTypeTrigger() + SettingsStore.getAdUninstall());
    }

    /** Offline, the splash sends no request but still hands over to the main screen. */
    @Test
    public void offlineStartSkipsTheRequestAndReachesMain() throws Exception {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network info makes the device look offline to the splash.
        shadowOf(cm).setActiveNetworkInfo(null);
        StandInServer server = new StandInServer(tmp.getRoot(), 443);
        try {
            WelcomeActivity splash = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
            // The wait is for mode 2, yet the assert below expects 0. The 3 s wait gives any
            // request that slipped through time to change the mode.
            waitForMoreMode(2, 3000);
            // Moving the looper clock 2100 ms forward lets a delayed hand-over posted by the
            // splash run.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2100));
            Intent next = shadowOf(splash).getNextStartedActivity();
            assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
            assertEquals(0, SettingsStore.getAdTypeMore());
        } finally {
            server.stop();
        }
    }
}

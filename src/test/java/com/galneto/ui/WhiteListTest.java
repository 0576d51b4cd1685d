/*
 * Exercises the whitelist. Apps added through AddList must drop out of TaskManager's scan until
 * removed again. Apps released from the whitelist while it was opened from CheckCpu must come back
 * into CheckCpu's list, ticked. Setup installs three packages that appear both as running services
 * and as running processes. Helpers wait on background work, read and tick list rows by label,
 * press buttons past the repeat-tap window, and run the scan. Stored settings are cleared before
 * each test, and the CheckCpu hand-over passes through TaskManager.selectedApps, which must be
 * empty once CheckCpu has used it.
 */
package com.galneto.ui;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.clean.cooler.R;
import com.df.cooler.data.Application;
import com.df.cooler.support.TaskManager;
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
import org.robolectric.shadows.ShadowActivity;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
// Instrumented so that ActionThrottle's click clock follows the test clock.
@Config(instrumentedPackages = "com.df.cooler.support")
public class WhiteListTest {

    /**
     * Each name starts with the 12 characters "com.example.", so substring(12) turns them into the
     * labels alpha, beta and gamma that the list rows show.
     */
    private static final String ALPHA = "com.example.alpha", BETA = "com.example.beta", GAMMA = "com.example.gamma";
    private final Context app = RuntimeEnvironment.getApplication();

    /** Three installed apps, all running (a service each for the scan, a process each for the whitelist). */
    @Before
    public void installApps() throws Exception {
        // Clearing stored settings first means the whitelist starts empty, which the first test
        // checks through the "nothing" text.
        TestPrefs.clear();
        List<ActivityManager.RunningServiceInfo> services = new ArrayList<>();
        List<ActivityManager.RunningAppProcessInfo> processes = new ArrayList<>();
        for (String pkg : new String[]{ALPHA, BETA, GAMMA}) {
            PackageInfo info = new PackageInfo();
            info.packageName = pkg;
            info.applicationInfo = new ApplicationInfo();
            info.applicationInfo.packageName = pkg;
            info.applicationInfo.nonLocalizedLabel = pkg.substring(12);
            shadowOf(app.getPackageManager()).installPackage(info);
            shadowOf(app.getPackageManager()).setApplicationIcon(pkg, new ColorDrawable());
            ActivityManager.RunningServiceInfo service = new ActivityManager.RunningServiceInfo();
            service.process = pkg;
            service.service = new ComponentName(pkg, pkg + ".Service");
            services.add(service);
            // services.size() is read after the add, so the three processes get pids 101, 102 and
            // 103.
            processes.add(new ActivityManager.RunningAppProcessInfo(pkg, 100 + services.size(), new String[]{pkg}));
        }
        ActivityManager am = (ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE);
        shadowOf(am).setServices(services);
        shadowOf(am).setProcesses(processes);
    }

    /**
     * Runs the main looper every 20 ms for up to 250 rounds, about 5 s, until the condition holds,
     * and does not fail on timeout, leaving that to the caller's assertions. It then always
     * advances 700 ms so delayed posts and the tap window are also past.
     */
    private static void waitFor(Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 250 && !condition.call(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(700));
    }

    /**
     * Only rows currently laid out as children are read, and sorting makes the comparison
     * independent of adapter order.
     */
    private static List<String> labels(Activity screen) {
        ListView list = (ListView) screen.findViewById(R.id.whitelist_listView);
        List<String> labels = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            labels.add(((TextView) list.getChildAt(i).findViewById(R.id.check_listitem_textView_processname)).getText().toString());
        }
        Collections.sort(labels);
        return labels;
    }

    /**
     * Clicks every visible row whose label matches, then idles so the work the click posts runs
     * before the next step.
     */
    private static void tick(Activity screen, String label) {
        ListView list = (ListView) screen.findViewById(R.id.whitelist_listView);
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            if (label.equals(((TextView) row.findViewById(R.id.check_listitem_textView_processname)).getText().toString())) {
                row.performClick();
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps a button the way a user would, after the 600 ms in which ActionThrottle drops repeat taps. */
    private static void press(Activity screen, int id) {
        // 700 ms is past the 600 ms window, so the tap is never dropped as a repeat.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(700));
        screen.findViewById(id).performClick();
    }

    /**
     * A new TaskManager is built for every scan, and the set collapses packages that appear more
     * than once.
     */
    private static Set<String> scan() {
        Set<String> packages = new HashSet<>();
        for (Application found : new TaskManager().getAppList()) {
            packages.add(found.packageName);
        }
        return packages;
    }

    @Test
    public void addedAppsAreKeptOutOfTheScanUntilRemoved() throws Exception {
        // The controller is kept so the same whitelist screen can be brought back after AddList
        // closes.
        ActivityController<WhiteListActivity> whiteList = Robolectric.buildActivity(WhiteListActivity.class).setup();
        WhiteListActivity white = whiteList.get();
        assertEquals(View.VISIBLE, white.findViewById(R.id.whitelist_textView_nothing).getVisibility());

        // The right button opens AddList, whose intent is taken from the started activities.
        press(white, R.id.main_layout_btright);
        Intent next = shadowOf(white).getNextStartedActivity();
        // Pausing and stopping the whitelist lets it be restarted later, as when AddList is in
        // front of it.
        whiteList.pause().stop();
        final AddListActivity add = Robolectric.buildActivity(AddListActivity.class, next).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // All three apps are offered because none is whitelisted yet.
        assertEquals(Arrays.asList("alpha", "beta", "gamma"), labels(add));
        tick(add, "alpha");
        tick(add, "beta");
        // The cooling button confirms the two ticked apps, and AddList must finish once they are
        // stored.
        press(add, R.id.main_textView_btcooling);
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return add.isFinishing();
            }
        });
        assertTrue(add.isFinishing());

        // Restarting the screen is what makes it show the new entries, which the next checks read.
        whiteList.restart().start().resume();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList("alpha", "beta"), labels(white));
        assertEquals(View.GONE, white.findViewById(R.id.whitelist_textView_nothing).getVisibility());
        // With alpha and beta whitelisted, only gamma is left for the scan.
        assertEquals(Collections.singleton(GAMMA), scan());

        // Ticking alpha and confirming removes it, and the wait ends when the store no longer
        // holds it.
        tick(white, "alpha");
        press(white, R.id.main_textView_btcooling);
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return !SettingsStore.isInIgnoreList(ALPHA);
            }
        });
        assertEquals(Collections.singletonList("beta"), labels(white));
        // Once removed, alpha is scanned again next to gamma, while beta stays out.
        assertEquals(new HashSet<>(Arrays.asList(ALPHA, GAMMA)), scan());
    }

    @Test
    public void backFromTheWhiteListHandsReleasedAppsToCheckCpu() throws Exception {
        Application gamma = new Application();
        gamma.packageName = GAMMA;
        gamma.labelName = "gamma";
        // Gamma was already listed and alpha is appended after it; both must come out ticked.
        assertEquals(Arrays.asList(GAMMA + "+", ALPHA + "+"), releaseAlphaFrom(Collections.singletonList(gamma)));
    }

    @Test
    public void anEmptyCheckCpuListShowsTheAppsReleasedToIt() throws Exception {
        // With nothing listed before, the released alpha is the only entry.
        assertEquals(Collections.singletonList(ALPHA + "+"), releaseAlphaFrom(Collections.<Application>emptyList()));
    }

    /** CheckCpu lists the given apps; the white list releases alpha and hands it back. Gives what CheckCpu lists then. */
    private List<String> releaseAlphaFrom(List<Application> listed) throws Exception {
        // Alpha is put straight into the store, which is written in the background, hence the wait
        // that follows.
        SettingsStore.addToIgnoreListAsync(ALPHA, null);
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return SettingsStore.isInIgnoreList(ALPHA);
            }
        });
        // CheckCpu is given a state of 2, a temperature of "40" and the apps to list; the right
        // button then opens the whitelist for a result.
        ActivityController<CheckCpuActivity> checkCpu = Robolectric.buildActivity(CheckCpuActivity.class,
                new Intent(app, CheckCpuActivity.class).putExtra("currentstate", 2).putExtra("temperature", "40")
                        .putExtra("app_list_info_key", new ArrayList<>(listed))).setup();
        press(checkCpu.get(), R.id.main_layout_btright);
        ShadowActivity.IntentForResult request = shadowOf(checkCpu.get()).getNextStartedActivityForResult();
        // The whitelist must be requested with code 209, and the result is delivered back with the
        // same intent below.
        assertEquals(209, request.requestCode);
        checkCpu.pause().stop();

        final WhiteListActivity white = Robolectric.buildActivity(WhiteListActivity.class, request.intent).setup().get();
        // Waits until the whitelist has loaded alpha as an entry before ticking it.
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return white.selectedPackages.contains(ALPHA);
            }
        });
        tick(white, "alpha");
        press(white, R.id.main_textView_btcooling);
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return !SettingsStore.isInIgnoreList(ALPHA);
            }
        });
        // Back must finish the whitelist with RESULT_OK, and its result intent is what CheckCpu
        // receives.
        press(white, R.id.actionbar_layout_back);
        assertTrue(white.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(white).getResultCode());

        // The result is delivered while CheckCpu is stopped, then it is restarted so it takes the
        // hand-over before its apps are read.
        shadowOf(checkCpu.get()).receiveResult(request.intent, Activity.RESULT_OK, shadowOf(white).getResultIntent());
        checkCpu.restart().start().resume();
        List<String> shown = new ArrayList<>();
        // Each entry is recorded as its package plus "+" when checked and "-" when not.
        for (Application entry : checkCpu.get().apps) {
            shown.add(entry.packageName + (entry.isChecked ? "+" : "-"));
        }
        // The list shows each of them, and the hand-over is used up.
        assertEquals(shown.size(), ((ListView) checkCpu.get().findViewById(R.id.checkcpu_listView)).getCount());
        assertTrue(TaskManager.selectedApps.isEmpty());
        return shown;
    }
}

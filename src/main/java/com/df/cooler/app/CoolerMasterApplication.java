/*
 * Application subclass that stores itself as a process-wide singleton and then does its startup
 * work in a fixed order. It starts the core service, seeds the black list on first run, sets
 * preferences, and registers AppEventReceiver for its three actions. It then sets up ads, scans
 * launcher apps on a background thread when the uninstall reminder is on, and initializes TCAgent.
 * KillAppsTask, initStatistics and getVersionName read the singleton, so they rely on onCreate
 * having run. Version tracking compares the stored version name with the current one once per
 * process.
 */
package com.df.cooler.app;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Build;
import android.text.TextUtils;

import com.clean.cooler.R;
import com.df.cooler.config.AppConfig;
import com.df.cooler.data.AppInfo;
import com.df.cooler.db.RecordStore;
import com.df.cooler.service.CoreService;
import com.df.cooler.support.DeviceUtils;
import com.df.cooler.utils.SettingsStore;
import com.zalrara.pluto.ad.j;
import com.library.ad.AdContext;
import com.tendcloud.tenddata.TCAgent;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

public class CoolerMasterApplication extends Application {

    /**
     * Possible values of versionState, chosen by checkVersionChange or set directly through
     * setVersionState.
     */
    public static final int VERSION_FIRST_RUN = 1;
    public static final int VERSION_UPDATED = 2;
    public static final int VERSION_SAME = 3;
    private int versionState = VERSION_SAME;
    /**
     * Set on the first checkVersionChange call, so later calls keep the first result.
     */
    private boolean versionChecked = false;

    /**
     * Null until onCreate runs; package classes such as KillAppsTask read it directly rather than
     * through getInstance.
     */
    static CoolerMasterApplication instance = null;

    // 设置 Application 单例对象
    private static synchronized void setInstance(CoolerMasterApplication app) {
        instance = app;
    }

    public static synchronized CoolerMasterApplication getInstance() {
        return instance;
    }

    public static boolean isTrialMode = false;
    public static boolean isDebugMode = false;
    //判断app是否从google play安装
    @SuppressWarnings("WeakerAccess")
    public static boolean isPlayStoreInstall = true;

    public static final String ACTION_TIME_CONSUMING = "df_time_consuming";

    public static final String ACTION_KILL_APPS = "df_kill_apps";

    private final static BroadcastReceiver actionReceiver = new AppEventReceiver();

    @Override
    public void onCreate() {
        // Set before any other startup step, so getVersionName, which is reached through
        // initPreferences, finds a non-null instance.
        setInstance(this);
        super.onCreate();

        // 启动Core Service
        CoreService.startCoreService();

        // 检查AsyncTask是否加载
        checkAsyncTaskLoaded();

        DeviceUtils.autoClean(this);

        // 初始化黑名单
        if (SettingsStore.isFirstRun()) {
            String blackList = getString(R.string.black_list);
            if (!TextUtils.isEmpty(blackList)) {
                // Entries are separated by commas, and the set collapses duplicates, so "a,b,a"
                // saves two names. A string made only of commas splits into an empty array, and
                // the size check then skips the save.
                String[] packageNames = blackList.split(",");
                Set<String> set = new HashSet<>(Arrays.asList(packageNames));
                if (set.size() > 0) {
                    SettingsStore.saveBlackListIds(set);
                }
            }

            // clear first run flag
            SettingsStore.setFirstRun(false);
        }

        initPreferences();

        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
        intentFilter.addAction(ACTION_TIME_CONSUMING);
        intentFilter.addAction(ACTION_KILL_APPS);
        if (Build.VERSION.SDK_INT >= 33) {
            registerReceiver(actionReceiver, intentFilter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            // Before API 33 a receiver registered here is exported: the signature permission
            // keeps other apps from sending it these actions.
            registerReceiver(actionReceiver, intentFilter, getPackageName() + ".DYNAMIC_RECEIVER_NOT_EXPORTED_PERMISSION", null);
        }

        j.a(this);
        AdContext.setup(this, false);

        // The launcher scan runs on its own thread, so onCreate does not wait for package sizes.
        if (SettingsStore.isUninstallReminder(this)) {
            startLauncherScan();
        }

        TCAgent.LOG_ON = false;
        TCAgent.init(this);
        TCAgent.setReportUncaughtExceptions(true);
    }

    /**
     * An empty stored version gives VERSION_FIRST_RUN. A different one gives VERSION_UPDATED; for
     * example, stored "1.2" and current "1.3". Both cases store the current name asynchronously,
     * and an unchanged version writes nothing.
     */
    public void checkVersionChange() {
        if (!versionChecked) {
            versionChecked = true;
            String lastVersion = SettingsStore.getLastVersion();
            String currVersion = getVersionName();
            if (TextUtils.isEmpty(lastVersion)) {
                versionState = VERSION_FIRST_RUN;
                SettingsStore.setLastVersionAsync(currVersion);
            } else if (!currVersion.equals(lastVersion)) {
                versionState = VERSION_UPDATED;
                SettingsStore.setLastVersionAsync(currVersion);
            } else {
                versionState = VERSION_SAME;
            }
        }
    }

    /**
     * If checkVersionChange has not run yet, its first call still overwrites this value; after
     * that first call, the value stays.
     */
    public void setVersionState(int v) {
        versionState = v;
    }

    /**
     * Reads this package's version name through the singleton's PackageManager; if the lookup
     * throws, the empty string is kept and returned.
     */
    public static String getVersionName() {
        String versionName = "";

        CoolerMasterApplication mInstance = CoolerMasterApplication.getInstance();
        try {
            PackageInfo pkgInfo = mInstance.getPackageManager().getPackageInfo(mInstance.getPackageName(), 0);
            versionName = pkgInfo.versionName;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return versionName;
    }

    /**
     * Class.forName also initializes the class, so AsyncTask's static setup runs here on the
     * calling thread; any Throwable is ignored.
     */
    private void checkAsyncTaskLoaded() {
        try {
            Class.forName("android.os.AsyncTask");
        } catch (Throwable ignore) {
            // ignored
        }
    }

    @Override
    public void onTerminate() {
        super.onTerminate();
        unregisterReceiver(actionReceiver);
    }

    private void applyHtcWorkaround() {
        // Locale.ENGLISH keeps lowercasing independent of the device locale, such as Turkish
        // dotted and dotless i, so a manufacturer "HTC" matches.
        if (Build.MANUFACTURER.toLowerCase(Locale.ENGLISH).contains("htc")) {
            AppConfig.retryLimit = 100;
        }
    }

    private void initPreferences() {
        // isPlayStoreInstall follows only whether "com.android.vending" has a launchable activity
        // on this device.
        if (DeviceUtils.hasLaunchableActivity(this, "com.android.vending")) {
            isPlayStoreInstall = true;
        } else {
            isPlayStoreInstall = false;
        }
        checkVersionChange();

        applyHtcWorkaround();

        // reset auto kill timer
        resetAutoKillTimer();

        checkExpiryDate();
        SettingsStore.setShowNotification(false);
    }

    /**
     * Turns the Christmas flag on while the current time is before a fixed instant, parsed with a
     * fixed pattern in the US locale, and off otherwise.
     */
    private static void checkExpiryDate() {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
        Date expDate = null;

        try {
            String expDateStr = "2015-12-31 00:00:00";
            expDate = format.parse(expDateStr);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        Date nowDate = new Date(System.currentTimeMillis());
        if (nowDate.before(expDate)) {
            SettingsStore.setChristmasEnabled(true);
        } else {
            SettingsStore.setChristmasEnabled(false);
        }
    }

    static void initStatistics() {
        RecordStore.getInstance(instance);
    }
    /**
     * Sets phone state to -1 once at least 90000 ms have passed since the stored cool-down time.
     * For example, a cool-down 100 s ago gives an offset of 100000, so the state is reset. A
     * stored time in the future gives a negative offset and no reset.
     */
    private static void resetAutoKillTimer() {
        long now = System.currentTimeMillis();
        long lastCleanTime = SettingsStore.getCoolDownTime();
        long offset = now - lastCleanTime;
        if ((offset > 0) && (offset >= 90000L)) {
            SettingsStore.setPhoneState(-1);
        }
    }

    public void startLauncherScan() {
        new Thread(new LauncherScanTask(this)).start();
    }

    /**
     * Each MAIN/LAUNCHER activity entry with non-null activity and application info becomes an
     * AppInfo. Package size is computed only for valid entries from other packages. An app with
     * two launcher activities is handled twice.
     */
    final void loadLauncherApps() {
        Intent intent = new Intent(Intent.ACTION_MAIN, null);
        intent.addCategory(Intent.CATEGORY_LAUNCHER);

        final PackageManager pkgMgr = getPackageManager();
        List<ResolveInfo> resolveInfos = pkgMgr.queryIntentActivities(intent, 0);
        for (ResolveInfo ri : resolveInfos) {
            if (ri == null || ri.activityInfo == null || ri.activityInfo.applicationInfo == null) {
                continue;
            }

            AppInfo ai = new AppInfo(ri.activityInfo.applicationInfo);
            // Skip this app itself
            if (ai.valid && !ri.activityInfo.applicationInfo.packageName.equals(getPackageName())) {
                ai.computePackageSize();
            }
        }
    }
}

/*
 * Builds the list of running apps the cooler shows and drives the delayed scan that classifies the
 * phone. scan creates a CPU occupancy tracker and schedules a PhoneStateChecker after 4 seconds;
 * that task calls getCachedApps, then getAppList, which reads running processes, drops
 * key-process, ignore-list, repeated-label and system entries, fills cpuRate by pid and runs
 * filterApplications. filterApplications reads a bundled asset, XORs it with a fixed byte, parses
 * it as JSON string arrays and removes matching packages. Static fields such as cachedApps,
 * visibleApps and phoneState are shared between the scan task and later callers.
 */
package com.df.cooler.support;

import android.annotation.TargetApi;
import android.app.ActivityManager;
import android.app.admin.DevicePolicyManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.text.TextUtils;

import com.df.cooler.app.CoolerMasterApplication;
import com.df.cooler.cache.AbstractCache;
import com.df.cooler.cache.CacheManager;
import com.df.cooler.serialization.ObjectSerializer;
import com.df.cooler.data.Application;
import com.df.cooler.data.CpuOccupancyTracker;
import com.df.cooler.data.ProcessInfo;
import com.df.cooler.statemachine.PhoneState;
import com.df.cooler.utils.SettingsStore;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.Timer;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 应用进程管理
 *
 */
public class TaskManager extends AppScanner {
    public TaskManager() {

    }

    private static final String TAG = "TaskMgr";
    /**
     * Last state written by PhoneStateChecker; -1 until a scan has finished.
     */
    public static int phoneState = -1;
    public static ArrayList<Application> selectedApps = new ArrayList<>();
    /**
     * Apps met in the current getAppList pass, in the order they were met; used to skip repeated
     * labels and as the source of the fallback pick on older systems.
     */
    private static ArrayList<Application> visibleApps = new ArrayList<>();
    /**
     * Filled by scanInstalledApps and cleared by getCachedApps and by the scan task;
     * package-private so PhoneStateChecker can reach it.
     */
    static ArrayList<Application> cachedApps = new ArrayList<>();
    /**
     * Set true by scan once the checker task is scheduled.
     */
    public static boolean isScheduled = false;
    private final int mode = 1;
    /**
     * Ignore-list apps found by the last getAppList, one per package; PhoneStateChecker returns
     * them as state 7 when it is not charging, the temperature is at the threshold and no other
     * app qualifies.
     */
    ArrayList<Application> uncheckedApps = new ArrayList<>();
    /**
     * Timer of the latest scan; a new scan replaces the reference, and cancelScan stops only the
     * timer held here.
     */
    private Timer timer;
    /**
     * Created by scan; getAppList sets it to null once it has applied a non-empty occupancy list,
     * and while it is null no cpuRate is filled.
     */
    private CpuOccupancyTracker processInfoSource;

    /**
     * Returns true only when the package owns an active device admin component; an empty name, a
     * failing getActiveAdmins call or no active admins all give false. scanInstalledApps uses it
     * to keep admin apps out of the list.
     */
    @TargetApi(Build.VERSION_CODES.FROYO)
    private static boolean isDeviceAdmin(String strPackageName) {
        if (TextUtils.isEmpty(strPackageName)) {
            return false;
        }

        DevicePolicyManager devicePolicyManager = (DevicePolicyManager) CoolerMasterApplication
                .getInstance().getSystemService(Context.DEVICE_POLICY_SERVICE);
        List<ComponentName> activeAdmins;
        try {
            // Any exception from the policy service is taken to mean not an admin, so the app scan
            // keeps going.
            activeAdmins = devicePolicyManager.getActiveAdmins();
        } catch (Exception e) {
            return false;
        }

        if (activeAdmins != null && !activeAdmins.isEmpty()) {
            for (ComponentName admin : activeAdmins) {
                String adminPackageName = admin.getPackageName();

                if (TextUtils.equals(adminPackageName, strPackageName)) {
                    return true;
                }
            }
        }

        return false;
    }

    /**
     * Returns the string items of the array stored under name and skips items of other types;
     * invalid JSON, a missing key or a non-array value all give an empty list.
     */
    private static ArrayList<String> getJsonStringArray(String name, String json) {
        JSONObject object = null;
        JSONArray array = null;
        ArrayList<String> arrayList = new ArrayList<>();
        try {
            object = new JSONObject(json);
            if (object.has(name)) {
                array = object.getJSONArray(name);
                for (int i = 0; i < array.length(); i++) {
                    Object value = array.get(i);
                    if (value instanceof String) {
                        arrayList.add((String) value);
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return arrayList;
    }

    /**
     * XORs every byte with one fixed value in place and returns the same array, so applying it
     * twice restores the input; null or empty input comes back unchanged.
     */
    private static byte[] xorBytes(byte[] data) {
        if (data == null || data.length == 0) {
            return data;
        }
        int currentByte = 0x6e;
        for (int i = 0; i < data.length; i++) {
            data[i] = (byte) (data[i] ^ currentByte);
        }
        return data;
    }

    /**
     * Drops one leading U+FEFF byte order mark so JSONObject sees the opening brace first; any
     * other text comes back as is.
     */
    private static String stripBom(String input) {
        if (!TextUtils.isEmpty(input) && input.startsWith("\uFEFF")) {
            return input.substring(1);
        }
        return input;
    }

    /**
     * Returns appList minus the packages named in the bundled list; if the asset can't be read or
     * decodes to empty text, appList itself is returned unfiltered.
     */
    private static ArrayList<Application> filterApplications(ArrayList<Application> appList) {
        CoolerMasterApplication application = CoolerMasterApplication.getInstance();
        String coolerString = null;
        InputStream inputStream = null;
        try {
            inputStream = application.getAssets().open("coolermaster" + ".dat");
            int length = inputStream.available();
            byte[] buffer = new byte[length];
            inputStream.read(buffer);
            inputStream.close();

            // The XOR has to come before the UTF-8 conversion, since the stored bytes only form
            // text after it.
            byte[] resultsBytes = xorBytes(buffer);
            coolerString = new String(resultsBytes, "UTF-8");
            coolerString = stripBom(coolerString);
            Logger.debug(TAG, "coolerText: " + coolerString);
        } catch (IOException e) {
            e.printStackTrace();
        }

        if (!TextUtils.isEmpty(coolerString)) {
            // Each category is read on its own; a category missing from the JSON gives an empty
            // list and removes nothing.
            ArrayList<String> musicList = getJsonStringArray("music", coolerString);
            ArrayList<String> imList = getJsonStringArray("im", coolerString);
            ArrayList<String> packageList = getJsonStringArray("criticalPackage", coolerString);
            ArrayList<String> uidList = getJsonStringArray("criticalUid", coolerString);
            ArrayList<String> alarmList = getJsonStringArray("alarm", coolerString);
            ArrayList<String> nonCriticalList = getJsonStringArray("nonCriticalPackage",
                    coolerString);
            ArrayList<String> groupNames = getJsonStringArray("group", coolerString);

            // Logs just the first entry of each non-empty list.
            if (!musicList.isEmpty()) {
                Logger.debug(TAG, "musicList [0]: " + musicList.get(0));
            }
            if (!imList.isEmpty()) {
                Logger.debug(TAG, "imList [0]: " + imList.get(0));
            }
            if (!packageList.isEmpty()) {
                Logger.debug(TAG, "packageList [0]: " + packageList.get(0));
            }
            if (!uidList.isEmpty()) {
                Logger.debug(TAG, "uidList [0]: " + uidList.get(0));
            }
            if (!alarmList.isEmpty()) {
                Logger.debug(TAG, "alarmList [0]: " + alarmList.get(0));
            }
            if (!nonCriticalList.isEmpty()) {
                Logger.debug(TAG, "nonCriticalList [0]: " + nonCriticalList.get(0));
            }
            if (!groupNames.isEmpty()) {
                Logger.debug(TAG, "gropu [0]: " + groupNames.get(0));
            }

            appList = removeFiltered(appList, musicList, imList, packageList, uidList, alarmList,
                    nonCriticalList, groupNames);
        }

        return appList;
    }

    /**
     * Works on a copy, so the caller's list is left as it was. Packages containing either fixed
     * name are dropped first; the rest are dropped when their exact package name is in any of the
     * seven lists. Example: a package listed under im is removed, while one that only contains
     * that name as a substring is kept.
     */
    private static ArrayList<Application> removeFiltered(ArrayList<Application> input,
            ArrayList<String> music,
            ArrayList<String> im, ArrayList<String> criticalPackages, ArrayList<String> criticalUids,
            ArrayList<String> alarm,
            ArrayList<String> nonCriticalList, ArrayList<String> groupNames) {
        ArrayList<Application> output = new ArrayList<Application>(input);

        // Walking from the end means a removal never shifts an item that has not been visited yet.
        for (int index = output.size() - 1; index >= 0; index--) {
            Application app = output.get(index);
            // Substring match here, unlike the exact list matches below.
            if (app.packageName.contains("com.battery.saver")
                    || app.packageName.contains("com.clean.cooler")) {
                output.remove(app);
                continue;
            }
            if (music.contains(app.packageName)) {
                Logger.debug(TAG, "remove: " + app.labelName);
                output.remove(app);
            } else if (im.contains(app.packageName)) {
                Logger.debug(TAG, "remove: " + app.labelName);
                output.remove(app);
            } else if (criticalPackages.contains(app.packageName)) {
                Logger.debug(TAG, "remove: " + app.labelName);
                output.remove(app);
            } else if (criticalUids.contains(app.packageName)) {
                Logger.debug(TAG, "remove: " + app.labelName);
                output.remove(app);
            } else if (alarm.contains(app.packageName)) {
                Logger.debug(TAG, "remove: " + app.labelName);
                output.remove(app);
            } else if (nonCriticalList.contains(app.packageName)) {
                Logger.debug(TAG, "remove: " + app.labelName);
                output.remove(app);
            } else if (groupNames.contains(app.packageName)) {
                Logger.debug(TAG, "remove: " + app.labelName);
                output.remove(app);
            }
        }

        return output;
    }

    // 三分钟内取缓存，否则重新扫描
    @SuppressWarnings("unchecked")
    public static ArrayList<Application> getCachedApps() {
        CoolerMasterApplication application = CoolerMasterApplication.getInstance();
        ArrayList<Application> appList;
        // Cleared first because scanInstalledApps appends to this shared list; without it each
        // rescan would add the same apps again.
        cachedApps.clear();
        long appsTime = SettingsStore.getAppsTime();
        long currentTime = System.currentTimeMillis();
        // Math.abs makes a saved time in the future count as elapsed too; 180000 ms is three
        // minutes, so a list saved 120000 ms ago is read from the cache and one saved 240000 ms
        // ago is rebuilt.
        long timeDisplay = Math.abs(currentTime - appsTime);
        if (timeDisplay >= 180000) {
            appList = scanInstalledApps(application);
        } else {
            AbstractCache cache = CacheManager.getObjectCache(application);
            // A missing entry or one that is not a list falls back to a fresh scan.
            Object cacheObj = cache.get(CacheManager.TYPE_CODE_007, ObjectSerializer.getInstance());
            if (cacheObj instanceof ArrayList<?> && cacheObj != null) {
                appList = (ArrayList<Application>) cacheObj;
                Logger.debug(TAG, "time in apps");
            } else {
                appList = scanInstalledApps(application);
            }
        }
        return appList;
    }

    /**
     * 扫描已安装的应用程序，过滤后写入缓存
     */
    private static ArrayList<Application> scanInstalledApps(Context context) {
        PackageManager pm = context.getPackageManager();
        ArrayList<Application> appList = null;
        AbstractCache cache = CacheManager.getObjectCache(context);

        Intent intent = new Intent(Intent.ACTION_MAIN, null);
        intent.addCategory(Intent.CATEGORY_LAUNCHER);
        // Includes packages uninstalled with their data kept, sorted by display label, so the apps
        // are visited in label order.
        List<ApplicationInfo> apps = pm.getInstalledApplications(PackageManager.GET_UNINSTALLED_PACKAGES);
        Collections.sort(apps, new ApplicationInfo.DisplayNameComparator(pm));

        // The time is stored when the scan starts, so getCachedApps counts its three minutes from
        // this point.
        SettingsStore.setAppsTimeAsync(System.currentTimeMillis());

        ArrayList<String> pkgList = new ArrayList<>();
        for (ApplicationInfo info : apps) {
            Application application = new Application();
            boolean sameAppPackage = false;

            application.labelName = info.loadLabel(pm).toString();
            application.packageName = info.packageName;
            // pkgList keeps only the first entry for each package name; later entries with the
            // same package are skipped.
            if (pkgList.contains(application.packageName)) {
                sameAppPackage = true;
            }

            if (!sameAppPackage) {
                // Leaves out apps whose label contains google or android in any case, this app's
                // own package, and device admin apps.
                if (!application.labelName.toLowerCase(Locale.ENGLISH)
                                .contains("google") && !application.labelName
                                .toLowerCase(Locale.ENGLISH)
                                .contains("android")
                        && !application.packageName
                                .toLowerCase(Locale.ENGLISH)
                                .contains("com.clean.cooler")
                        && !isDeviceAdmin(application.packageName)) {
                    cachedApps.add(application);
                    pkgList.add(application.packageName);
                }
            }
        }
        // When the asset is read, the filtered result is a copy, so cachedApps keeps the
        // unfiltered apps and the cache gets the filtered ones.
        appList = filterApplications(cachedApps); // 过滤重要应用

        // 更新缓存
        cache.put(CacheManager.TYPE_CODE_007, appList, ObjectSerializer.getInstance());
        Logger.debug(TAG, "time out apps");

        return appList;
    }

    public boolean isSystemApp(ApplicationInfo info) {
        return (info.flags & ApplicationInfo.FLAG_SYSTEM) != 0;
    }

    public boolean isPersistentApp(ApplicationInfo info) {
        return (info.flags & ApplicationInfo.FLAG_UPDATED_SYSTEM_APP) != 0;
    }

    /**
     * 判断是否有服务运行
     */
    public static boolean isServiceRunning(Context context, String packageName) {
        try {
            ActivityManager manager = (ActivityManager) context.getSystemService(
                    Context.ACTIVITY_SERVICE);
            // 参数表示允许返回的最大条目数
            for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(1000)) {
                // Exact package comparison; a SecurityException from the service query is printed
                // and the answer is false.
                if (service.service.getPackageName().compareTo(packageName) == 0) {
                    return true;
                }
            }
        } catch (SecurityException e) {
            e.printStackTrace();
        }
        return false;
    }

    @Override
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public ArrayList<Application> getAppList() {
        Logger.debug("check_1", "getRunningApps: ");
        CoolerMasterApplication application = CoolerMasterApplication.getInstance();
        ActivityManager am = (ActivityManager) application.getSystemService(Context.ACTIVITY_SERVICE);
        // A null process list is treated as empty.
        List<ActivityManager.RunningAppProcessInfo> allLists = am.getRunningAppProcesses();
        if (allLists == null) {
            allLists = new ArrayList<>();
        }

        // Counts entries whose process name contains this app's package; if all entries are this
        // app's own the list is emptied. Example: two entries, both own processes, gives i = 2 =
        // size, so nothing is left to show.
        int i = 0;
        for (ActivityManager.RunningAppProcessInfo runAppInfo : allLists) {
            boolean isOwnProcess = runAppInfo.processName.contains("com.clean.cooler");
            i = isOwnProcess ? i + 1 : i;
        }
        // 只剩本应用自身的进程时清空
        if (!allLists.isEmpty() && allLists.size() == i
                && allLists.get(0).processName.contains("com.clean.cooler")) {
            allLists.clear();
        }
        int sdkVersion = Build.VERSION.SDK_INT;
        // From Android N on, running apps come from the running services list; below N the process
        // list is used, and from Lollipop up to N the helper's result replaces it unless it
        // throws.
        List<ActivityManager.RunningAppProcessInfo> runningApps =
                sdkVersion < Build.VERSION_CODES.N ? allLists
                        : getRunningServiceProcesses(application);
        if (sdkVersion < Build.VERSION_CODES.N && sdkVersion >= Build.VERSION_CODES.LOLLIPOP) {
            try {
                runningApps = DeviceUtils.getRunningProcesses(application);
            } catch (RuntimeException e) {
                e.printStackTrace();
            }
        }

        ArrayList<Application> appList = new ArrayList<Application>();
        // Occupancy comes from the tracker made by scan; without a prior scan lists stays null and
        // every cpuRate keeps its default.
        ArrayList<ProcessInfo> lists = null;
        if (processInfoSource != null) {
            lists = processInfoSource.collectOccupancy();
        }
        // Both lists are reset on each call, so they describe only the latest pass.
        visibleApps.clear();
        uncheckedApps.clear();
        for (ActivityManager.RunningAppProcessInfo entry : runningApps) {
            // Processes on the key process list and names ending in .fm never become apps.
            if (SettingsStore.isInKeyProcList(entry.processName)) {
                continue;
            }
            if (entry.processName.endsWith(".fm")) {
                continue;
            }

            Application app = new Application();
            app.importance = entry.importance;
            app.processName = entry.processName;
            app.uid = entry.uid;
            app.pid = entry.pid;
            // Only the first package of the process is used.
            app.packageName = entry.pkgList[0];
            Logger.debug("check_1", "check: " + app.packageName);
            try {
                ApplicationInfo applicationInfo =
                        application.getPackageManager().getApplicationInfo(app.packageName,
                                PackageManager.GET_META_DATA);
                String labelName =
                        application.getPackageManager().getApplicationLabel(applicationInfo)
                                .toString();
                // 应用名
                if (labelName.toLowerCase(Locale.ENGLISH).contains("google")) {
                    continue;
                }

                app.setLabelName(labelName);
                boolean isHave = false;
                // 跳过已出现过同名的应用
                for (int x = visibleApps.size() - 1; x >= 0; x--) {
                    if (x < visibleApps.size()) {
                        if (TextUtils.equals(visibleApps.get(x).labelName, labelName)) {
                            isHave = true;
                            break;
                        }
                    }
                }
                if (!isHave) {
                    // 白名单中的应用不勾选
                    if (SettingsStore.isInIgnoreList(app.packageName)) {
                        app.isChecked = false;
                        boolean hasAdd = false;
                        // Keeps one unchecked entry per package even when several processes share
                        // that package.
                        for (Application unChecked : uncheckedApps) {
                            if (TextUtils.equals(unChecked.packageName, app.packageName)) {
                                hasAdd = true;
                            }
                        }
                        if (!hasAdd) {
                            uncheckedApps.add(app);
                        }
                        continue;
                    }

                    // Added before the system app test, so system apps still count for label
                    // matching and the older-system fallback but never reach appList.
                    visibleApps.add(app);
                    if (DeviceUtils.isSystemApp(applicationInfo)) {
                        continue;
                    }
                } else {
                    continue;
                }
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
            if (!TextUtils.isEmpty(app.labelName)) {
                Logger.debug("check_1", "add: " + app.packageName);
                appList.add(app);
            }
        }
        // 按pid填入CPU占用率
        if (lists != null && !lists.isEmpty()) {
            for (Application a : appList) {
                for (ProcessInfo p : lists) {
                    int id = -1;
                    try {
                        // Ids that are not plain numbers keep only their digits, so p1234 becomes
                        // 1234; an id with no digits stays -1 and matches no pid.
                        id = Integer.valueOf(p.getId());
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                        String stringID = p.getId();
                        String regEx = "[^0-9]";
                        Pattern pattern = Pattern.compile(regEx);
                        Matcher matcher = pattern.matcher(stringID);
                        stringID = matcher.replaceAll("");
                        if (!TextUtils.isEmpty(stringID)) {
                            id = Integer.parseInt(stringID);
                        }
                    }
                    // The first tracker entry with this pid gives the rate, and the search for
                    // this app stops there.
                    if (a.pid == id) {
                        a.cpuRate = p.getOccupy();
                        Logger.debug("check_18",
                                "labelName" + a.labelName + ",cpuRate: " + a.cpuRate);
                        break;
                    }
                }
            }
            // 按Application的自然顺序排序
            Collections.sort(appList);

            // The occupancy list and tracker are used once and dropped, so a later getAppList
            // without a new scan fills no cpuRate and skips the sort.
            if (lists != null && !lists.isEmpty()) {
                lists.clear();
            }
            if (processInfoSource.processes != null) {
                lists.clear();
            }
            processInfoSource = null;
        }

        // 4.3以下且无结果时，取前几个可见应用
        if (appList.isEmpty() && Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR2
                && PhoneState.LOW_STATE.ordinal() != SettingsStore
                .getAppState()) {
            // Stores true when this fallback pick is used and false in the else branch.
            SettingsStore.setAppTypeAsync(true);
            // Math.random() * 2 lies in [0, 2), so 5 minus it lies in (3, 5] and the int cast
            // truncates: 0.3 gives 4.4, so 4; 0.8 gives 3.4, so 3; only exactly 0 gives 5.
            int rand = (int) (5 - Math.random() * 2);
            ArrayList<Application> col = new ArrayList<>();
            // Takes up to that many of the first visible apps, fewer when visibleApps is shorter.
            for (int n = 0; n < rand; n++) {
                if (visibleApps.size() > n) {
                    col.add(visibleApps.get(n));
                }
            }
            appList = filterApplications(col);
        } else {
            SettingsStore.setAppTypeAsync(false);
            appList = filterApplications(appList);
        }

        return appList;
    }

    @Override
    public void scan(double temperature, boolean isCharging, boolean forceScan,
            ActionCallback callback) {
        // Each call makes a new Timer and does not cancel the one held before, so cancelScan has
        // to come first to stop an earlier pending check.
        timer = new Timer();
        // Each scan samples per-process CPU once; the tracker reads its last snapshot from the
        // object cache ("005"/"006") as the baseline.
        processInfoSource = new CpuOccupancyTracker(CoolerMasterApplication.getInstance());

        // The checker runs once on the timer's thread after 4000 ms and reports the state, apps
        // and temperature through callback.
        PhoneStateChecker checker = new PhoneStateChecker(this, forceScan, temperature,
                isCharging, callback);
        timer.schedule(checker, 4000);
        isScheduled = true;
    }

    @Override
    public void cancelScan() {
        // Timer.cancel drops a checker that has not run yet; one already running still finishes
        // and calls its callback.
        if (timer != null) {
            timer.cancel();
        }
    }


    /**
     * 获取正在运行的服务列表
     */
    public static List<ActivityManager.RunningAppProcessInfo> getRunningServiceProcesses(
            Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(
                Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> appProcessInfos = new ArrayList<>();
        // Each running service becomes a built process entry, so several services in one process
        // give several entries with the same pid.
        List<ActivityManager.RunningServiceInfo> runningServiceInfos = am.getRunningServices(
                Integer.MAX_VALUE);
        for (ActivityManager.RunningServiceInfo serviceInfo : runningServiceInfos) {
            String processName = serviceInfo.process;
            String packageName;
            // The package is the text before the first colon, so com.example:remote gives
            // com.example; a name without a colon is used whole.
            if (processName.contains(":")) {
                packageName = processName.substring(0, processName.indexOf(":"));
            } else {
                packageName = processName;
            }

            try {
                ActivityManager.RunningAppProcessInfo appProcessInfo = new ActivityManager.RunningAppProcessInfo();
                appProcessInfo.pkgList = new String[]{packageName};
                appProcessInfo.pid = serviceInfo.pid;
                appProcessInfo.processName = serviceInfo.process;
                appProcessInfo.uid = serviceInfo.uid;

                appProcessInfos.add(appProcessInfo);
            } catch (Exception e) {
                // 出问题，跳过该进程
            }
        }
        return appProcessInfos;
    }

    /**
     * Runs ps and fills each entry's pid from its listing: an exact process name match always sets
     * the pid, while a line that only contains the entry's name sets it just while the pid is
     * still 0. Null or empty input returns before ps starts.
     */
    public void fillPids(
            List<ActivityManager.RunningAppProcessInfo> packages)
            throws IOException, InterruptedException {
        if (packages == null || packages.isEmpty()) {
            return;
        }

        Process exec = Runtime.getRuntime().exec("ps");

        // The output is read before waiting, so a listing larger than the pipe holds can't block ps.
        StringBuilder text = new StringBuilder();
        InputStreamReader inputStreamReader = new InputStreamReader(exec.getInputStream());
        char[] bytes = new char[1024];
        int read;
        while ((read = inputStreamReader.read(bytes)) != -1) {
            text.append(bytes, 0, read);
        }
        inputStreamReader.close();
        exec.waitFor();

        String[] lines = text.toString().split("\n");
        int length = lines.length;
        // Starts at 1 to skip the header line.
        for (int i = 1; i < length; i++) {
            String line = lines[i];

            // 每行应有9列：第2列为pid，第9列为进程名
            String[] words = line.split("[\\s]+");
            // The first line that doesn't split into exactly 9 columns ends the parse, so later
            // lines are never read.
            if (words.length != 9) {
                break;
            }

            for (ActivityManager.RunningAppProcessInfo info : packages) {
                if (words[8].equals(info.processName)) {
                    // A later exact match overwrites an earlier one, so the last exactly matching
                    // line decides the pid.
                    info.pid = Integer.parseInt(words[1]);
                } else if (words[8].contains(info.processName)) {
                    if (info.pid == 0) {
                        info.pid = Integer.parseInt(words[1]);
                    }
                }
            }
        }

        exec.destroy();
    }
}

/*
 * Static store for app settings spread over several SharedPreferences files, each opened when the
 * class initializes, so the application instance must already exist by then. Most getters read one
 * key and return a fixed default when it is absent. Writers take one of three paths: commit blocks
 * and reports success, apply updates memory at once and disk later, and the thread-based methods
 * start a new Thread around a task object and return before it runs, so a read straight afterwards
 * may still see the old value. The package-level Save*Task classes write into appSettingPrefs and
 * base64Prefs from those threads.
 */
package com.df.cooler.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.df.cooler.app.CoolerMasterApplication;
import com.df.cooler.data.Application;
import com.df.cooler.data.Point;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.ArrayBlockingQueue;

public class SettingsStore {

    /**
     * Public key names for stored entries; the string is the key on disk, so changing a value
     * leaves data saved under the old string unreachable.
     */
    public static final String selfAdIdKey = "self_ad_id";
    public static final String selfAdImageKey = "self_ad_image";
    public static final String selfAdButtonKey = "self_ad_button";
    public static final String selfAdPackageKey = "self_ad_package";
    public static final String updateApkInfoKey = "update_apk_info";
    public static final String updateApkInfoMd5Key = "update_apk_info_md5";
    public static final String lastShowUpdateTimeKey = "last_show_update_time";
    public static final String latestApkVersionCodeKey = "latest_apk_versioncode";
    public static final String remindUpdateTimesKey = "remind_update_times";
    public static final String apkDownloadRetryTimesKey = "APK_DOWNLOAD_RETRY_TIMES";
    public static final String updateDialogStateKey = "UPDATE_DIALOG_STATE";

    public static final String selfAdShowStateKey = "SELF_AD_SHOW_STATE";
    public static final String selfLastIdKey = "self_last_Id";
    public static final String showSelfKey = "show_self";
    public static final String updateIdKey = "update_id";
    public static final String blackListIdKey = "black_list_id";

    public static final String lastCallBatteryTimeKey = "last_call_battery_time";

    public static final String firstRunKey = "FIRST_RUN";
    public static final String loadSelfDialogKey = "LOAD_SELF_DIALOG";
    /**
     * Name of the preferences file that both utilsPrefs and getUtilsPrefs open, so both refer to
     * the same stored data.
     */
    private static final String utilsPrefsName = "com.df.secret.utils";
    private static final String keyProcListPrefsName = "key_proc_list_preference";
    private static final String whiteListPrefsName = "white_list_preference";
    private static final String appSettingPrefsName = "app_setting_preference";
    private static final String ignoreListPrefsName = "ignore_list_preference";
    private static final String uninstallListPrefsName = "uninstall_list_preference";
    /**
     * Private keys for the ad type integers further down, all read with a default of 0.
     */
    private static final String adTypeMoreKey = "ad_type_more";
    private static final String adTypeTriggerKey = "ad_type_trigger";
    private static final String adUninstallKey = "ad_Uninstall";
    private static final String adTypeCoolingResultKey = "ad_type_cooling_result";
    /**
     * Opened during class initialization, so the application instance must exist before any
     * SettingsStore member is first used.
     */
    private static final SharedPreferences utilsPrefs = CoolerMasterApplication.getInstance().getSharedPreferences(utilsPrefsName,
            Context.MODE_PRIVATE);
    private static final SharedPreferences.Editor utilsPrefsEditor = utilsPrefs.edit();

    /**
     * Holds only the Base64 text under "points", written by SavePointsTask and read back by
     * loadPoints; package-private so that task can reach it.
     */
    static final SharedPreferences base64Prefs =
            CoolerMasterApplication.getInstance().getSharedPreferences("base64", Context.MODE_PRIVATE);

    /**
     * Maps each key process name to itself; lookups test key presence, so the stored value is
     * never read here.
     */
    static final SharedPreferences keyProcListPrefs =
            CoolerMasterApplication.getInstance().getSharedPreferences(keyProcListPrefsName, Context.MODE_PRIVATE);
    /**
     * Membership in this list is tested by key presence only; clearWhiteList empties the whole
     * file.
     */
    static final SharedPreferences whiteListPrefs =
            CoolerMasterApplication.getInstance().getSharedPreferences(whiteListPrefsName, Context.MODE_PRIVATE);
    /**
     * Package name to a long size, written and removed with blocking commits.
     */
    private static final SharedPreferences uninstallListPrefs =
            CoolerMasterApplication.getInstance().getSharedPreferences(uninstallListPrefsName, Context.MODE_PRIVATE);
    /**
     * Main settings file; package-private because the Save*Task runnables write to it from their
     * own threads while this class reads and writes it too.
     */
    static final SharedPreferences appSettingPrefs =
            CoolerMasterApplication.getInstance().getSharedPreferences(appSettingPrefsName, Context.MODE_PRIVATE);
    /**
     * getIgnoreList casts every value here to String, so any entry put in this file must hold a
     * String value.
     */
    static final SharedPreferences ignoreListPrefs =
            CoolerMasterApplication.getInstance().getSharedPreferences(ignoreListPrefsName, Context.MODE_PRIVATE);

    private static SharedPreferences genericPrefs;
    /**
     * Filled lazily by getUtilsPrefs on first use and kept for the life of the process.
     */
    private static SharedPreferences cachedUtilsPrefs;

    /**
     * Reset to 0 at the start of every addAllToIgnoreListAsync call. Because it is static, every batch
     * in flight shares it.
     */
    static int counter = 0;

    /**
     * Only the first call's context is used to open the file; later calls return the cached object
     * whatever context they pass.
     */
    private static SharedPreferences getUtilsPrefs(Context c) {

        if (null == cachedUtilsPrefs) {
            cachedUtilsPrefs = c.getSharedPreferences(utilsPrefsName, Context.MODE_PRIVATE);
        }
        return cachedUtilsPrefs;
    }

    /**
     * The task keeps the queue object itself and serializes it when its thread runs, so changes
     * made to the queue before then are saved too; this returns before anything is written.
     */
    public static void savePoints(ArrayBlockingQueue<Point> points) {
        new Thread(new SavePointsTask(points)).start();
    }

    /**
     * Reverses SavePointsTask: turns the Base64 text back into bytes, then reads one object by
     * Java deserialization and casts it to the queue type; stored bytes that are not a serialized
     * object stream raise IOException.
     */
    public static ArrayBlockingQueue<Point> loadPoints() throws IOException, ClassNotFoundException {
        byte[] data = Base64Util.decode(base64Prefs.getString("points", ""));
        ByteArrayInputStream bais = new ByteArrayInputStream(data);
        ObjectInputStream ois = new ObjectInputStream(bais);
        return (ArrayBlockingQueue<Point>) ois.readObject();
    }

    public static boolean isInKeyProcList(String packageName) {
        return keyProcListPrefs.contains(packageName);
    }

    /**
     * Rebuilds the list from scratch: the editor's clear takes effect before its puts when
     * committed, so exactly these five names remain, each stored as both key and value, and the
     * commit blocks the caller.
     */
    public static void resetKeyProcList() {
        SharedPreferences.Editor editor = keyProcListPrefs.edit();
        editor.clear();
        editor.putString("com.android.phone", "com.android.phone");
        editor.putString("com.android.providers.telephony", "com.android.providers.telephony");
        editor.putString("android.process.acore", "android.process.acore");
        editor.putString("com.android.systemui", "com.android.systemui");
        editor.putString("system", "system");
        editor.commit();
    }

    /**
     * Starts a thread running AddKeyProcTask and returns at once, so any change the task makes may
     * not be visible when this returns.
     */
    public static void addKeyProc(String packageName) {
        new Thread(new AddKeyProcTask(packageName)).start();
    }

    public static boolean isInWhiteList(String packageName) {
        return whiteListPrefs.contains(packageName);
    }

    /**
     * Returns commit's result: true only when the emptied file was written.
     */
    public static boolean clearWhiteList() {
        SharedPreferences.Editor editor = whiteListPrefs.edit();
        return editor.clear().commit();
    }

    /**
     * Blocking write of the package's size under its package name; a later call for the same
     * package overwrites it.
     */
    public static void setUninstallSize(String packageName, long size) {
        SharedPreferences.Editor editor = uninstallListPrefs.edit();
        editor.putLong(packageName, size);
        editor.commit();
    }

    public static long getUninstallSize(String packageName) {
        // 0 means no size is stored for the package.
        return uninstallListPrefs.getLong(packageName, 0);
    }

    /**
     * After this, getUninstallSize for the package falls back to 0.
     */
    public static void removeUninstallSize(String packageName) {
        SharedPreferences.Editor editor = uninstallListPrefs.edit();
        editor.remove(packageName);
        editor.commit();
    }

    /**
     * Like every thread-based setter here, returns true as soon as the thread starts; the value
     * does not report whether the write worked.
     */
    public static boolean setBoosterDistanceAsync(int boosterDistance) {
        new Thread(new SaveBoosterDistanceTask(boosterDistance)).start();
        return true;
    }

    public static int getBoosterDistance() {
        // The key is spelled "BoosterDestance", and any writer must use that exact string.
        // Defaults to 2000 when unset.
        return appSettingPrefs.getInt("BoosterDestance", 2000);
    }

    public static int getEnterAppNumber() {
        return appSettingPrefs.getInt("enterAppNumber", 0);
    }

    public static void setEnterAppNumber(int enterAppNumber) {
        SharedPreferences.Editor editor = appSettingPrefs.edit();
        editor.putInt("enterAppNumber", enterAppNumber);
        // apply makes the new number visible to getEnterAppNumber at once and writes to disk
        // later; nothing reports a failed disk write.
        editor.apply();
    }

    /**
     * The blocking setEnvironmentInited guarantees the flag is stored when it returns; this one
     * does not.
     */
    public static boolean setEnvironmentInitedAsync(boolean isInited) {
        new Thread(new SaveEnvironmentInitedTask(isInited)).start();
        return true;
    }

    public static boolean isEnvironmentInited() {
        // Key spelled "isEnviromentInited", shared with setEnvironmentInited; false until one of
        // the setters has stored true.
        return appSettingPrefs.getBoolean("isEnviromentInited", false);
    }

    public static boolean setEnvironmentInited(boolean isInited) {
        SharedPreferences.Editor editor = appSettingPrefs.edit();
        editor.putBoolean("isEnviromentInited", isInited);
        return editor.commit();
    }

    public static boolean setChristmasEnabled(boolean isChristmas) {
        SharedPreferences.Editor editor = appSettingPrefs.edit();
        editor.putBoolean("isChristmas", isChristmas);
        // Blocks until written and returns commit's result.
        return editor.commit();
    }

    public static boolean isBoosterOpen() {
        return appSettingPrefs.getBoolean("isBoosterOpen", false);
    }

    public static boolean setBoosterOpenAsync(boolean isBoosterOpen) {
        new Thread(new SaveBoosterOpenTask(isBoosterOpen)).start();
        return true;
    }

    public static boolean isNotificationOpen() {
        // Defaults to true, so notifications count as on until false is stored.
        return appSettingPrefs.getBoolean("isNotificationOpen", true);
    }

    public static boolean setNotificationOpenAsync(boolean isNotificationOpen) {
        new Thread(new SaveNotificationOpenTask(isNotificationOpen)).start();
        return true;
    }

    public static boolean isSoundOpen() {
        return appSettingPrefs.getBoolean("isSoundOpen", true);
    }

    public static void setSoundOpen(boolean isSoundOpen) {
        SharedPreferences.Editor editor = appSettingPrefs.edit();
        editor.putBoolean("isSoundOpen", isSoundOpen);
        editor.apply();
    }

    public static boolean setCentigrade(boolean isCentigradeOpen) {
        SharedPreferences.Editor editor = appSettingPrefs.edit();
        editor.putBoolean("isCentigrade", isCentigradeOpen);
        // Blocking write; isCentigrade returns true until false is stored here.
        return editor.commit();
    }

    public static boolean setAdShowTimeAsync(long adShowTime) {
        new Thread(new SaveAdShowTimeTask(adShowTime)).start();
        return true;
    }

    public static long getAdShowTime() {
        return appSettingPrefs.getLong("AdShowTime", 0);
    }

    public static boolean isCentigrade() {
        return appSettingPrefs.getBoolean("isCentigrade", true);
    }

    public static boolean setRandomAsync(String random) {
        new Thread(new SaveRandomTask(random)).start();
        return true;
    }

    public static String getRandom() {
        return appSettingPrefs.getString("random", "");
    }

    public static boolean setLastVersionAsync(String lastVersion) {
        // SaveLastVersionTask writes "lastVersion", the same key getLastVersion reads, so the
        // value round-trips once the thread finishes.
        new Thread(new SaveLastVersionTask(lastVersion)).start();
        return true;
    }

    public static String getLastVersion() {
        return appSettingPrefs.getString("lastVersion", "");
    }

    public static boolean setAppTypeAsync(boolean apptype) {
        // SaveAppTypeTask also sets "appstate", so getAppState changes as a side effect once the
        // thread finishes.
        new Thread(new SaveAppTypeTask(apptype)).start();
        return true;
    }

    public static int getAppState() {
        // -1 until SaveAppTypeTask has run, a value no enum ordinal can take, so callers can tell
        // the unset case apart.
        return appSettingPrefs.getInt("appstate", -1);
    }

    public static boolean setTimeUpAsync(boolean isTimeUp) {
        // SaveTimeUpTask stores the flag under "isTimeUp" with a blocking commit on the new
        // thread.
        new Thread(new SaveTimeUpTask(isTimeUp)).start();
        return true;
    }

    public static boolean setTimeUpDateAsync(long timeUpDate) {
        // SaveTimeUpDateTask stores the long under "timeUpDate".
        new Thread(new SaveTimeUpDateTask(timeUpDate)).start();
        return true;
    }

    public static boolean setPhoneState(int stateCode) {
        // Stores a raw int under "phoneState", a key separate from the "appstate" ordinal written
        // by SaveAppTypeTask; this method does not touch that one.
        SharedPreferences.Editor editor = appSettingPrefs.edit();
        editor.putInt("phoneState", stateCode);
        return editor.commit();
    }

    public static int getPhoneState() {
        // -1 when no state has been stored.
        return appSettingPrefs.getInt("phoneState", -1);
    }

    public static boolean setWhiteListGuidedAsync(boolean isGuided) {
        new Thread(new SaveWhiteListGuidedTask(isGuided)).start();
        return true;
    }

    public static boolean isWhiteListGuided() {
        return appSettingPrefs.getBoolean("WhiteListGuided", false);
    }

    public static boolean setCoolDownTimeAsync(long coolDownTime) {
        new Thread(new SaveCoolDownTimeTask(coolDownTime)).start();
        return true;
    }

    public static long getCoolDownTime() {
        return appSettingPrefs.getLong("coolDownTime", 0);
    }

    public static boolean setMemoryUseAsync(double memoryUse) {
        new Thread(new SaveMemoryUseTask(memoryUse)).start();
        return true;
    }

    /**
     * Writes on a new thread and returns true at once, like the *Async setters.
     */
    public static boolean setHeatingCoolCount(int heatingCoolCount) {
        new Thread(new SaveHeatingCoolCountTask(heatingCoolCount)).start();
        return true;
    }

    public static int getThresholdTemp() {
        // Defaults to 36 when unset.
        return appSettingPrefs.getInt("ThresholdTemp", 36);
    }

    public static boolean setThresholdTempAsync(int thresholdTemp) {
        new Thread(new SaveThresholdTempTask(thresholdTemp)).start();
        return true;
    }

    public static void incrementHeatingCoolCount() {
        // Reads the count (default 1), adds one and writes only while the sum is below 5; e.g. a
        // read of 3 writes 4, while a read of 4 gives 5 and writes nothing. The write runs on
        // another thread, so two calls in quick succession can read the same count.
        int heatingCoolCount = getHeatingCoolCount() + 1;
        if (heatingCoolCount < 5) {
            setHeatingCoolCount(heatingCoolCount);
        }
    }

    public static int getHeatingCoolCount() {
        return appSettingPrefs.getInt("HeatingCoolCount", 1);
    }

    public static boolean setHeatingEnabledAsync(boolean heatingEnabled) {
        new Thread(new SaveHeatingEnabledTask(heatingEnabled)).start();
        return true;
    }

    public static String getLocalCode() {
        // Defaults to "Auto" when no code is stored.
        return appSettingPrefs.getString("LocalCode", "Auto");
    }

    public static boolean setLocalCodeAsync(String localCode) {
        new Thread(new SaveLocalCodeTask(localCode)).start();
        return true;
    }

    public static float getMemoryUse() {
        // getFloat requires the value under "memoryUse" to be stored as a float, even though
        // setMemoryUseAsync takes a double.
        return appSettingPrefs.getFloat("memoryUse", 0.0f);
    }

    public static float getCpuUsage() {
        // 0.0 when no usage has been stored.
        return appSettingPrefs.getFloat("cpuUsage", 0.0f);
    }

    public static void addToIgnoreListAsync(String packageName, CompletionCallback completion) {
        // One thread per call; this method never calls completion itself, it only hands it to the
        // task.
        new Thread(new AddToIgnoreListTask(packageName, completion)).start();
    }

    /**
     * Resets the shared counter, then starts one add thread per app, each told the batch size. A
     * null or empty list starts nothing, and completion is not called here. A new call resets the
     * counter that a running batch also uses.
     */
    public static void addAllToIgnoreListAsync(ArrayList<Application> applications, final CompletionCallback completion) {
        counter = 0;
        if (applications != null) {
            int count = applications.size();
            for (Application app : applications) {
                // Each app gets its own callback object carrying the full list size and the same
                // completion; e.g. three apps start three threads, each told 3.
                addToIgnoreListAsync(app.packageName, new IgnoreListBatchCallback(count, completion));
            }
        }
    }

    public static void removeFromIgnoreListAsync(String packageName) {
        // Starts a thread and returns at once; no completion callback is taken.
        new Thread(new RemoveFromIgnoreListTask(packageName)).start();
    }

    public static boolean isInIgnoreList(String packageName) {
        // Membership is by key; the stored value is not checked.
        return ignoreListPrefs.contains(packageName);
    }

    public static ArrayList<String> getIgnoreList() {
        // Builds the list from the stored values, not the keys; the order of getAll's map is
        // unspecified, and an empty file gives an empty list.
        Collection<?> values = ignoreListPrefs.getAll().values();
        ArrayList<String> ignoreList = new ArrayList<>();
        for (Object app : values) {
            // A non-String value in this file throws ClassCastException here.
            ignoreList.add((String) app);
        }
        return ignoreList;
    }

    public static boolean setAppsTimeAsync(long appsTime) {
        new Thread(new SaveAppsTimeTask(appsTime)).start();
        return true;
    }

    public static long getAppsTime() {
        return appSettingPrefs.getLong("appsTime", 0);
    }

    public static boolean setAccessEnabled(boolean isAccess) {
        SharedPreferences.Editor editor = appSettingPrefs.edit();
        editor.putBoolean("isAccess", isAccess);
        return editor.commit();
    }

    public static boolean isAccessEnabled() {
        return appSettingPrefs.getBoolean("isAccess", false);
    }

    public static boolean setNotificationTime(long time) {
        SharedPreferences.Editor editor = appSettingPrefs.edit();
        editor.putLong("notificationTime", time);
        // Blocking write; getNotificationTime returns 0 until a value is stored.
        return editor.commit();
    }

    public static long getNotificationTime() {
        return appSettingPrefs.getLong("notificationTime", 0);
    }

    public static boolean setShowNotification(boolean showNotifi) {
        SharedPreferences.Editor editor = appSettingPrefs.edit();
        editor.putBoolean("isShowNotifi", showNotifi);
        return editor.commit();
    }

    public static boolean isShowNotification() {
        // false until setShowNotification stores true.
        return appSettingPrefs.getBoolean("isShowNotifi", false);
    }


    public static void setFromNotification(int fromNotification) {
        SharedPreferences.Editor editor = appSettingPrefs.edit();
        editor.putInt("FromNotification", fromNotification);
        editor.apply();
    }

    // -------- Ad types -------------
    public static int getAdTypeMore() {
        // All four ad type getters default to 0, and their setters use apply.
        return appSettingPrefs.getInt(adTypeMoreKey, 0);
    }

    public static void setAdTypeMore(int adType) {
        SharedPreferences.Editor editor = appSettingPrefs.edit();
        editor.putInt(adTypeMoreKey, adType);
        editor.apply();
    }

    public static int getAdTypeTrigger() {
        return appSettingPrefs.getInt(adTypeTriggerKey, 0);
    }

    public static void setAdTypeTrigger(int adType) {
        SharedPreferences.Editor editor = appSettingPrefs.edit();
        editor.putInt(adTypeTriggerKey, adType);
        editor.apply();
    }

    public static int getAdUninstall() {
        return appSettingPrefs.getInt(adUninstallKey, 0);
    }

    public static void setAdUninstall(int adType) {
        SharedPreferences.Editor editor = appSettingPrefs.edit();
        editor.putInt(adUninstallKey, adType);
        editor.apply();
    }

    public static int getAdTypeCoolingResult() {
        return appSettingPrefs.getInt(adTypeCoolingResultKey, 0);
    }

    public static void setAdTypeCoolingResult(int adType) {
        SharedPreferences.Editor editor = appSettingPrefs.edit();
        editor.putInt(adTypeCoolingResultKey, adType);
        editor.apply();
    }
    // -------- Ad types over -------------

    public static boolean isLockScreenStatus() {
        // Defaults to true, so the lock screen status counts as on until false is stored.
        return appSettingPrefs.getBoolean("LOCK_SCREEN_STATUS", true);
    }

    public static void setLockScreenStatus(boolean isLockSceenStatus) {
        SharedPreferences.Editor editor = appSettingPrefs.edit();
        editor.putBoolean("LOCK_SCREEN_STATUS", isLockSceenStatus);
        editor.apply();
    }


    public static boolean isAutoCoolingStatus() {
        // Defaults to true until false is stored.
        return appSettingPrefs.getBoolean("AUTO_COOLING_STATUS", true);
    }

    public static void setAutoCoolingStatus(boolean isAutoCoolingStatus) {
        SharedPreferences.Editor editor = appSettingPrefs.edit();
        editor.putBoolean("AUTO_COOLING_STATUS", isAutoCoolingStatus);
        editor.apply();
    }


    public static void setUninstallReminder(Context c, boolean status) {
        // Unlike most settings, this flag lives in the utils preferences file, reached through
        // getUtilsPrefs, so c matters only if that method has not opened the file yet.
        SharedPreferences.Editor editor = getUtilsPrefs(c).edit();
        editor.putBoolean("UNINSTALL_REMINDER", status);
        editor.apply();
    }

    public static boolean isUninstallReminder(Context c) {
        // Defaults to true when unset.
        return getUtilsPrefs(c).getBoolean("UNINSTALL_REMINDER", true);
    }

    public static void setForceStopText(String text) {
        SharedPreferences.Editor editor = appSettingPrefs.edit();
        editor.putString("FORCE_STOP_TEXT", text);
        editor.apply();
    }

    public static String getForceStopText(){
        return appSettingPrefs.getString("FORCE_STOP_TEXT", "");
    }

    public static void setConfirmText(String text) {
        SharedPreferences.Editor editor = appSettingPrefs.edit();
        editor.putString("CONFIRM_TEXT", text);
        editor.apply();
    }

    public static String getConfirmText() {
        return appSettingPrefs.getString("CONFIRM_TEXT", "");
    }

    /**
     * save the latest known apk version code.
     * **/
    public static void setLatestApkVersionCode(int versionCode) {
        SharedPreferences.Editor editor = appSettingPrefs.edit();
        editor.putInt(latestApkVersionCodeKey, versionCode);
        editor.apply();
    }

    public static int getLatestApkVersionCode() {
        // -1 when unset, which is below any valid Android version code, since those must be
        // positive.
        return appSettingPrefs.getInt(latestApkVersionCodeKey, -1);
    }

    public static void setRemindUpdateTimes(int times) {
        SharedPreferences.Editor editor = appSettingPrefs.edit();
        editor.putInt(remindUpdateTimesKey, times);
        editor.apply();
    }

    public static int getRemindUpdateTimes() {
        // Defaults to 5 when unset.
        return appSettingPrefs.getInt(remindUpdateTimesKey, 5);
    }

    public static void setApkDownloadRetryTimes(int times) {
        SharedPreferences.Editor editor = appSettingPrefs.edit();
        editor.putInt(apkDownloadRetryTimesKey, times);
        editor.apply();
    }

    public static int getApkDownloadRetryTimes() {
        // Defaults to 3 when unset.
        return appSettingPrefs.getInt(apkDownloadRetryTimesKey, 3);
    }

    public static void setUpdateApkInfo(String info) {
        SharedPreferences.Editor editor = appSettingPrefs.edit();
        editor.putString(updateApkInfoKey, info);
        editor.apply();
    }

    public static String getUpdateApkInfo() {
        return appSettingPrefs.getString(updateApkInfoKey, "");
    }

    public static void setUpdateApkInfoMd5(String info) {
        SharedPreferences.Editor editor = appSettingPrefs.edit();
        editor.putString(updateApkInfoMd5Key, info);
        editor.apply();
    }

    public static String getUpdateApkInfoMd5() {
        return appSettingPrefs.getString(updateApkInfoMd5Key, "");
    }

    public static void markUpdateShown() {
        SharedPreferences.Editor editor = appSettingPrefs.edit();
        // Stores the current wall-clock time in milliseconds; e.g. reading it back an hour later
        // and subtracting from now gives 3600000. getLastShowUpdateTime returns 0 before the first
        // call.
        editor.putLong(lastShowUpdateTimeKey, System.currentTimeMillis());
        editor.apply();
    }

    public static long getLastShowUpdateTime() {
        return appSettingPrefs.getLong(lastShowUpdateTimeKey, 0);
    }

    public static void setSelfAdImage(String info) {
        SharedPreferences.Editor editor = appSettingPrefs.edit();
        editor.putString(selfAdImageKey, info);
        editor.apply();
    }

    public static String getSelfAdImage() {
        return appSettingPrefs.getString(selfAdImageKey, "");
    }

    public static void setSelfAdButton(String info) {
        SharedPreferences.Editor editor = appSettingPrefs.edit();
        editor.putString(selfAdButtonKey, info);
        editor.apply();
    }

    public static String getSelfAdButton() {
        return appSettingPrefs.getString(selfAdButtonKey, "");
    }

    public static void setSelfAdPackage(String info) {
        SharedPreferences.Editor editor = appSettingPrefs.edit();
        editor.putString(selfAdPackageKey, info);
        editor.apply();
    }

    public static String getSelfAdPackage() {
        return appSettingPrefs.getString(selfAdPackageKey, "");
    }

    public static void setSelfAdId(String info) {
        SharedPreferences.Editor editor = appSettingPrefs.edit();
        editor.putString(selfAdIdKey, info);
        editor.apply();
    }

    public static String getSelfAdId() {
        // This getter and getSelfLastId, getUpdateId and getBlackListId default to the string "0"
        // rather than an empty string.
        return appSettingPrefs.getString(selfAdIdKey, "0");
    }

    public static void setSelfLastId(String info) {
        SharedPreferences.Editor editor = appSettingPrefs.edit();
        editor.putString(selfLastIdKey, info);
        editor.apply();
    }

    public static String getSelfLastId() {
        return appSettingPrefs.getString(selfLastIdKey, "0");
    }

    public static void setShowSelf(boolean info) {
        SharedPreferences.Editor editor = appSettingPrefs.edit();
        editor.putBoolean(showSelfKey, info);
        editor.apply();
    }

    public static boolean isShowSelf() {
        return appSettingPrefs.getBoolean(showSelfKey, false);
    }

    public static void setUpdateId(String info) {
        SharedPreferences.Editor editor = appSettingPrefs.edit();
        editor.putString(updateIdKey, info);
        editor.apply();
    }

    public static String getUpdateId() {
        return appSettingPrefs.getString(updateIdKey, "0");
    }

    public static void setBlackListId(String info) {
        // Stores one string under "black_list_id" in appSettingPrefs; saveBlackListIds uses the
        // same key name in the utils file, so the two values never overwrite each other.
        SharedPreferences.Editor editor = appSettingPrefs.edit();
        editor.putString(blackListIdKey, info);
        editor.apply();
    }

    public static String getBlackListId() {
        return appSettingPrefs.getString(blackListIdKey, "0");
    }

    public static void saveBlackListIds(Set<String> ids) {
        SharedPreferences.Editor editor = getUtilsPrefs(CoolerMasterApplication.getInstance()).edit();
        editor.putStringSet(blackListIdKey, ids);
        editor.apply();
    }

    public static Set<String> getBlackListIds() {
        // Returns a fresh empty HashSet when nothing is stored; a stored set returned here must
        // not be modified in place, so copy it before changing and saving.
        return getUtilsPrefs(CoolerMasterApplication.getInstance()).getStringSet(blackListIdKey, new HashSet<String>());
    }

    public static void markBatteryCall() {
        SharedPreferences.Editor editor = appSettingPrefs.edit();
        // Records the current wall-clock time in milliseconds; getLastCallBatteryTime returns 0
        // before the first call.
        editor.putLong(lastCallBatteryTimeKey, System.currentTimeMillis());
        editor.apply();
    }

    public static long getLastCallBatteryTime() {
        return appSettingPrefs.getLong(lastCallBatteryTimeKey, 0);
    }

    public static int getUpdateDialogState() {
        return appSettingPrefs.getInt(updateDialogStateKey, 0);
    }

    public static void setUpdateDialogState(int info) {
        SharedPreferences.Editor editor = appSettingPrefs.edit();
        editor.putInt(updateDialogStateKey, info);
        editor.apply();
    }

    public static boolean isSelfAdShowState() {
        return appSettingPrefs.getBoolean(selfAdShowStateKey, false);
    }

    public static void setSelfAdShowState(boolean showSelf) {
        SharedPreferences.Editor editor = appSettingPrefs.edit();
        editor.putBoolean(selfAdShowStateKey, showSelf);
        editor.apply();
    }

    public static void setFirstRun(boolean status) {
        SharedPreferences.Editor editor = appSettingPrefs.edit();
        editor.putBoolean(firstRunKey, status);
        editor.apply();
    }

    public static boolean isFirstRun() {
        // true until setFirstRun stores false.
        return appSettingPrefs.getBoolean(firstRunKey, true);
    }

    public static void setLoadSelfDialog(boolean status) {
        SharedPreferences.Editor editor = appSettingPrefs.edit();
        editor.putBoolean(loadSelfDialogKey, status);
        editor.apply();
    }

    public static boolean isLoadSelfDialog() {
        return appSettingPrefs.getBoolean(loadSelfDialogKey, false);
    }

    /**
     * Callback passed to addToIgnoreListAsync and addAllToIgnoreListAsync.
     */
    public interface CompletionCallback {
        /**
         * Takes no arguments, so an implementation cannot tell from the call which package it
         * concerns.
         */
        void onComplete();
    }


}

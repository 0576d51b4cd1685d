package com.df.cooler.service;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.util.Pair;
import android.text.TextUtils;
import android.view.accessibility.AccessibilityNodeInfo;
import android.widget.Button;

import com.df.cooler.app.CoolerMasterApplication;
import com.df.cooler.data.Application;
import com.df.cooler.support.Logger;
import com.df.cooler.utils.SettingsStore;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

/**
 * Drives the system app-details screen through accessibility events. For each queued app it opens
 * the screen, clicks force stop, then clicks the confirm button, with `step` advancing on each
 * window change. This is a singleton, so all state is shared by every caller.
 */
@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
public class ForceStopper {
    private static final long SEARCH_TIMEOUT_MS = 1500;
    /**
     * Time allowed per app from opening its settings screen. When it runs out, TimeoutTask reports
     * the app as not killed.
     */
    private static final long KILL_TIMEOUT_MS = 3000;
    /**
     * Built-in force-stop labels. These are tried only after the labels read from the settings
     * app's own resources.
     */
    private static final String[] FORCE_STOP_TEXTS = new String[]{
            "结束运行", "强行停止", "强制停止", "فرض الإيقاف", "Beenden erzwingen", "Forzar detención", "Forcer l'arrêt"
            , "Termina", "強制停止", "Forçar parada", "Durmaya zorla"
    };
    /**
     * Fallback labels for the confirm dialog, tried after the force-stop labels fail to match
     * there.
     */
    private static final String[] CONFIRM_TEXTS = new String[]{"\u662f", "ok", "\u786e\u5b9a",
            "\u0645\u0648\u0627\u0641\u0642", "Aceptar", "Oke", "Tamam", "yes"
            , "\u041e\u041a", "\u0414\u0430", "\u0412\u043e \u0440\u0435\u0434", "\u0398\u0136",
            "\u200f\u0646\u0639\u0645", "Ja", "S\u00ed", "Oui", "Ya", "Si", "\u306f\u3044", "Sim", "Evet", "\uc608",
            "\u1799\u179b\u17cb\u1796\u17d2\u179a\u1798", "\u101c\u102f\u1015\u103a\u1019\u100a\u103a"
            , "\u0e43\u0e0a\u0e48", "\u0d94\u0dc0\u0dca", "\u0cb9\u0ccc\u0ca6\u0cc1", "B\u0259li", "Da", "Ano", "Bai",
            "J\u00e1", "Ndiyo", "\u200f\u0628\u06d5\u06b5\u06ce", "J\u0101", "Taip", "Igen"
            , "Ha", "Tak", "\u00c1no", "Kyll\u00e4", "C\u00f3", "\u039d\u03b1\u03b9", "\u0418\u04d9",
            "\u0422\u0430\u043a", "\u10d3\u10d8\u10d0\u10ee", "\u0531\u0575\u0578", "\u200f\u0628\u0644\u0647",
            "\u12a0\u12ce", "\u0920\u0940\u0915 \u091b", "\u0939\u094b\u092f", "\u0939\u094b", "\u0939\u093e\u0901"
            , "\u09b9\u09cd\u09af\u09be\u0981", "\u0a39\u0a3e\u0a02", "\u0ab9\u0abe", "\u0b86\u0bae\u0bcd", "Oldu",
            "Onartu", "\u10d9\u10d0\u10e0\u10d2\u10d8"};
    /**
     * String resource names looked up in the settings package to get its force-stop label in the
     * current locale.
     */
    private static final String[] FORCE_STOP_IDS = {
            "force_stop",
            "common_force_stop",
            "finish_application",
    };
    /**
     * Last matched labels, loaded from SettingsStore so later runs try them first. matchButton
     * keeps memory and store in step.
     */
    private String cachedForceStopText;
    private String cachedConfirmText;
    private Activity activity;

    /**
     * Replaced on every window change. The search methods read it, so they belong inside
     * onWindowChanged.
     */
    private AccessibilityNodeInfo rootNode;

    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Filled once, on first use, from the settings screen seen then, and never cleared afterwards.
     */
    private final ArrayList<String> forceStopStrings = new ArrayList<>(FORCE_STOP_IDS.length);
    private final LinkedList<Application> pendingApps = new LinkedList<>();
    private ArrayList<KillListener> listeners = new ArrayList<>();
    private boolean finished;
    private int step = KillStep.IDLE;
    private final Runnable timeoutTask = new TimeoutTask(this);
    private Application currentApp;

    public static final int SETTINGS_REQUEST_CODE = 133;

    public static ForceStopper getInstance() {
        return InstanceHolder.INSTANCE;
    }

    private ForceStopper() {
        cachedForceStopText = SettingsStore.getForceStopText();
        cachedConfirmText = SettingsStore.getConfirmText();
    }

    /**
     * Closes the settings screen and drops all pending work.
     */
    public void stop() {
        dismissDialog();
        clearState();
    }

    /**
     * An empty list returns at once and leaves a running batch untouched. Listeners are replaced
     * only when some are passed; otherwise the current ones stay.
     */
    public void start(@NonNull Activity activity, @NonNull List<Application> apps, KillListener... killListeners) {
        if (apps.isEmpty()) {
            return;
        }

        finished = false;
        this.activity = activity;

        // A new batch drops any apps still queued from the previous one.
        if (!pendingApps.isEmpty()) {
            pendingApps.clear();
        }

        if (killListeners != null && killListeners.length > 0) {
            listeners.clear();
            Collections.addAll(listeners, killListeners);
        }

        pendingApps.addAll(apps);

        if (!listeners.isEmpty()) {
            for (int i = 0; i < listeners.size(); i++) {
                listeners.get(i).onStart();
            }
        }

        // Launch the first.
        processNext(activity);
    }

    /**
     * Cancels the old timeout before arming a new one, so at most one is pending. An empty queue
     * ends the batch instead.
     */
    public void processNext(@NonNull Activity activity) {
        handler.removeCallbacks(timeoutTask);
        if (!finished) {
            if (pendingApps.isEmpty()) {
                finishAll();
            } else {
                launchAppSettings(activity);

                // Set timeout task.
                handler.postDelayed(timeoutTask, KILL_TIMEOUT_MS);
            }
        }
    }

    /**
     * Listeners are notified before clearState empties them.
     */
    private void finishAll() {
        step = KillStep.IDLE;
        if (!listeners.isEmpty()) {
            for (int i = 0; i < listeners.size(); i++) {
                listeners.get(i).onAllFinished();
            }
            listeners.clear();
        }
        clearState();
        Logger.debug("KillApp", "******杀进程过程结束******");
    }

    final String getCurrentPackage() {
        return currentApp != null ? currentApp.packageName : null;
    }

    private void launchAppSettings(@NonNull Activity activity) {
        // removeFirst throws on an empty queue; processNext checks for that before calling here.
        currentApp = pendingApps.removeFirst();
        step = KillStep.FORCE_STOP_STEP;
        Intent intent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS");
        // Keeps the settings screen out of history and recents and skips its animations.
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY |
                Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS |
                Intent.FLAG_ACTIVITY_NO_USER_ACTION |
                Intent.FLAG_ACTIVITY_NO_ANIMATION);
        intent.setData(Uri.parse("package:" + getCurrentPackage()));
        // The request code lets dismissDialog close this screen with finishActivity.
        activity.startActivityForResult(intent, SETTINGS_REQUEST_CODE);
        activity.overridePendingTransition(0, 0);
        if (!listeners.isEmpty()) {
            for (int i = 0; i < listeners.size(); i++) {
                listeners.get(i).onAppStarted(getCurrentPackage());
            }
        }
        Logger.debug("KillApp", "******开始杀一个进程******" + getCurrentPackage());
    }

    /**
     * IDLE and unknown steps ignore events. FORCE_STOP_STEP clicks force stop and moves to
     * CONFIRM_STEP. CONFIRM_STEP clicks confirm and moves to DONE_STEP. The next window change in
     * DONE_STEP reports success.
     */
    void onWindowChanged(AccessibilityNodeInfo currentRoot) {
        rootNode = currentRoot;
        switch (step) {
            default:
            case KillStep.IDLE: {
                break;
            }
            case KillStep.FORCE_STOP_STEP: {
                clickForceStop();
                break;
            }
            case KillStep.CONFIRM_STEP: {
                clickConfirm();
                break;
            }
            case KillStep.DONE_STEP: {
                finishCurrent(true);
                break;
            }
        }
    }

    /**
     * Every path ends in DONE_STEP, so the next window change reports the app as killed even when
     * no confirm click happened. Only the first enabled, clickable node is clicked.
     */
    private void clickConfirm() {
        List<AccessibilityNodeInfo> confirmList = findConfirmButtons();
        if (confirmList != null && !confirmList.isEmpty()) {
            boolean result = false;
            for (AccessibilityNodeInfo info : confirmList) {
                if (info.isEnabled() && info.isClickable()) {
                    Logger.debug("KillApp", "******找到确认按钮并点击******" + getCurrentPackage());
                    result = info.performAction(AccessibilityNodeInfo.ACTION_CLICK);
                    this.step = KillStep.DONE_STEP;
                    break;
                }
            }
            if (!result) {
                dismissDialog();
                Logger.debug("KillApp", "******找到确认按钮到时没执行点击******" + getCurrentPackage());
                // Must come after dismissDialog, which resets step to 0.
                this.step = KillStep.DONE_STEP;
            }
        } else {
            Logger.debug("KillApp", "******没找到确认按钮******" + getCurrentPackage());
            dismissDialog();
            // Must come after dismissDialog, which resets step to 0.
            this.step = KillStep.DONE_STEP;
        }
    }

    /**
     * Order: cached confirm text first. If the window has exactly four children and the fourth
     * has text, that text is used. Otherwise the cached force-stop text, then the resolved
     * force-stop strings, then CONFIRM_TEXTS. The four-child branch returns its nodes even
     * without a button match.
     */
    private List<AccessibilityNodeInfo> findConfirmButtons() {
        List<AccessibilityNodeInfo> confirmList = null;
        if (!TextUtils.isEmpty(cachedConfirmText)) {
            Logger.debug("KillApp", "******使用之前缓存的确认按钮文本进查找******");
            confirmList = rootNode.findAccessibilityNodeInfosByText(cachedConfirmText);
            if (matchButton(cachedConfirmText, confirmList, false)) {
                Logger.debug("KillApp", "******使用之前缓存的确认按钮文本进查找找到确认按钮目标******");
                return confirmList;
            }
        }
        int count = rootNode.getChildCount();
        Logger.debug("KillApp", "******子元素的数量是******" + count);
        if (count == 4 && rootNode.getChild(3) != null && rootNode.getChild(3).getText() != null) {
            Logger.debug("KillApp", "******使用4元素查找法，查找确认按钮******");
            CharSequence confirmText = rootNode.getChild(3).getText();
            confirmList = rootNode.findAccessibilityNodeInfosByText(confirmText.toString());
            if (matchButton(confirmText.toString(), confirmList, false)) {
                Logger.debug("KillApp", "******使用4元素查找法找到确认按钮目标******");
                return confirmList;
            }
        } else {
            if (!TextUtils.isEmpty(cachedForceStopText)) {
                Logger.debug("KillApp", "******使用之前缓存的强制停止文本进行查找******");
                confirmList = rootNode.findAccessibilityNodeInfosByText(cachedForceStopText);
                if (matchButton(cachedForceStopText, confirmList, false)) {
                    Logger.debug("KillApp", "******使用之前缓存的强制停止文本找到确认按钮目标******");
                    return confirmList;
                }
            }
            // Runs whenever no cached label matched a button above.
            Logger.debug("KillApp", "******使用强制停止按钮文本集合找到确认按钮目标******");
            Pair<String, List<AccessibilityNodeInfo>> ret = findByTexts(forceStopStrings, false);
            if (ret == null) {
                Logger.debug("KillApp", "******使用确认按钮文本集合找到确认按钮目标******");
                ret = findByTexts(Arrays.asList(CONFIRM_TEXTS), false);
            }
            if (ret != null) {
                cachedConfirmText = ret.first;
                confirmList = ret.second;
            }
        }
        return confirmList;
    }

    /**
     * Reports one app's outcome and closes its screen. It does not start the next app.
     */
    void finishCurrent(boolean killed) {
        // Cancels the timeout so the same app is not reported twice.
        handler.removeCallbacks(timeoutTask);
        dismissDialog();
        Logger.debug("KillApp", "******杀死一个进程******" + getCurrentPackage() + "是否成功：" + killed);
        step = KillStep.IDLE;
        if (!listeners.isEmpty()) {
            for (int i = 0; i < listeners.size(); i++) {
                listeners.get(i).onAppKilled(getCurrentPackage(), killed);
            }
        }
    }

    /**
     * Any exception while searching or clicking reports the app as not killed, so the batch keeps
     * moving. A successful click only advances the step.
     */
    private void clickForceStop() {
        try {
            boolean result = false;
            List<AccessibilityNodeInfo> forceStopNodeList = findForceStopButtons();
            if (forceStopNodeList != null) {
                for (AccessibilityNodeInfo info : forceStopNodeList) {
                    if (info.isEnabled() && info.isClickable()) {
                        result = info.performAction(AccessibilityNodeInfo.ACTION_CLICK);
                        Logger.debug("KillApp", "******找到强制关闭按钮并点击******" + getCurrentPackage());
                        this.step = KillStep.CONFIRM_STEP;
                        break;
                    }
                }
                if (!result) {
                    Logger.debug("KillApp", "******找到强制关闭按钮没点击******" + getCurrentPackage());
                    finishCurrent(false);
                }
            } else {
                finishCurrent(false);
                Logger.debug("KillApp", "******没找到强制关闭按钮******" + getCurrentPackage());
            }
        } catch (Exception e) {
            Logger.debug("KillApp", "******查找强制关闭按钮异常******" + getCurrentPackage() + e);
            finishCurrent(false);
        }
    }

    /**
     * 查找强制停止按钮
     */
    private List<AccessibilityNodeInfo> findForceStopButtons() {
        // Tries the cached label, then labels from the settings app's resources, then
        // FORCE_STOP_TEXTS. A hit is cached and persisted.
        List<AccessibilityNodeInfo> forceStopNodeList = null;
        // Check cached string texts.
        if (!TextUtils.isEmpty(cachedForceStopText)) {
            Logger.debug("KillApp", "******已存在缓存的强制停止文本，直接查找******");
            forceStopNodeList = rootNode.findAccessibilityNodeInfosByText(cachedForceStopText);
            if (matchButton(cachedForceStopText, forceStopNodeList, true)) {
                Logger.debug("KillApp", "******使用缓存的强制停止文本找到目标******");
                return forceStopNodeList;
            }
        }
        Logger.debug("KillApp", "******缓存的强制停止文本不存在，开始遍历页面******");
        // The current window's package decides whose resources are read. getIdentifier returns
        // 0 for an absent name, so that name is skipped. Any failure leaves the list empty and
        // falls through to the built-in texts.
        if (forceStopStrings.isEmpty()) {
            String targetPkg = rootNode.getPackageName().toString();
            Logger.debug("KillApp", "******要查找的设置界面的包名******" + targetPkg);
            try {
                Resources res = CoolerMasterApplication.getInstance().getPackageManager()
                        .getResourcesForApplication(targetPkg);
                for (String iname : FORCE_STOP_IDS) {
                    int id = res.getIdentifier(iname, "string", targetPkg);
                    if (id > 0) {
                        forceStopStrings.add(res.getString(id));
                    }
                }
            } catch (Exception ignored) {
            }
        }
        // Try the texts resolved from the settings app first, then the built-in list.
        Pair<String, List<AccessibilityNodeInfo>> ret = findByTexts(forceStopStrings, true);
        if (ret == null) {
            ret = findByTexts(Arrays.asList(FORCE_STOP_TEXTS), true);
        }
        if (ret != null) {
            cachedForceStopText = ret.first;
            forceStopNodeList = ret.second;
        } else {
            forceStopNodeList = null;
        }
        return forceStopNodeList;
    }

    /**
     * Re-queries every label until one matches a clickable Button or SEARCH_TIMEOUT_MS passes,
     * blocking the calling thread meanwhile. An empty list spins the full 1.5 s and returns null.
     */
    private Pair<String, List<AccessibilityNodeInfo>> findByTexts(List<String> forceStopTexts, boolean preForceStop) {
        final long startTime = System.currentTimeMillis();
        do {
            for (String forceStopText : forceStopTexts) {
                if (rootNode == null) {
                    continue;
                }
                final List<AccessibilityNodeInfo> nodeInfoList = rootNode.findAccessibilityNodeInfosByText(forceStopText);
                if (matchButton(forceStopText, nodeInfoList, preForceStop)) {
                    // Found.
                    return new Pair<>(forceStopText, nodeInfoList);
                }
            }
            // Try again until the search timeout has elapsed.
        } while (System.currentTimeMillis() - startTime < SEARCH_TIMEOUT_MS);
        return null;
    }

    /**
     * True when any found node is a clickable android.widget.Button. On a match the label is
     * stored in memory and in SettingsStore, as force-stop or confirm text depending on
     * preForceStop.
     */
    private boolean matchButton(String text, List<AccessibilityNodeInfo> targetList, boolean preForceStop) {
        final boolean result;
        if (targetList == null || targetList.isEmpty()) {
            result = false;
        } else {
            boolean buttonNodeFound = false;
            for (AccessibilityNodeInfo info : targetList) {
                if (info.getClassName().equals(Button.class.getName())
                        && info.isClickable()) {
                    buttonNodeFound = true;
                    break;
                }
            }
            result = buttonNodeFound;
        }
        if (result) {
            if (preForceStop) {
                cachedForceStopText = text;
                SettingsStore.setForceStopText(cachedForceStopText);
            } else {
                cachedConfirmText = text;
                SettingsStore.setConfirmText(cachedConfirmText);
            }
        }
        return result;
    }

    /**
     * Closes the screen started with SETTINGS_REQUEST_CODE and resets step to 0, the IDLE value.
     */
    private void dismissDialog() {
        step = KillStep.IDLE;
        if (activity != null) {
            activity.finishActivity(SETTINGS_REQUEST_CODE);
        }
    }

    /**
     * The timeout is removed first so it cannot fire after the state is cleared.
     */
    private void clearState() {
        handler.removeCallbacks(timeoutTask);
        pendingApps.clear();
        activity = null;
        currentApp = null;
        listeners.clear();
    }

    /**
     * Notifies listeners, then drops the queue. It leaves step, the timeout and any open settings
     * screen as they are.
     */
    void cancelAll() {
        if (!listeners.isEmpty()) {
            for (int i = 0; i < listeners.size(); i++) {
                listeners.get(i).onCancelled();
            }
        }
        pendingApps.clear();
        listeners.clear();
        currentApp = null;
    }

    /**
     * Values for `step`, retained only in source.
     */
    @Retention(RetentionPolicy.SOURCE)
    @interface KillStep {
        int IDLE = 0;
        int FORCE_STOP_STEP = 10;
        int CONFIRM_STEP = 11;
        int DONE_STEP = 12;
    }

    /**
     * Holder idiom: the instance is created on the first getInstance call, made thread-safe by
     * class initialization.
     */
    private static final class InstanceHolder {
        private static final ForceStopper INSTANCE = new ForceStopper();
    }

    public interface KillListener {
        void onStart();

        void onAppStarted(String pkgName);

        void onAppKilled(String pkgName, boolean success);

        void onCancelled();

        void onAllFinished();

        /**
         * No-op base so a listener overrides only the callbacks it needs.
         */
        abstract class ListenerAdapter implements KillListener {
            @Override
            public void onStart() {
            }

            @Override
            public void onAppStarted(String pkgName) {
            }

            @Override
            public void onAppKilled(String pkgName, boolean success) {
            }

            @Override
            public void onCancelled() {
            }

            @Override
            public void onAllFinished() {
            }
        }
    }
}

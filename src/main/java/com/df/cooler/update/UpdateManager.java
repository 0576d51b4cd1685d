/*
 * Runs the update flow as a singleton. checkForUpdate reads the stored APK URL, then starts a
 * background ApkDownloader, shows the install prompt, or clears the local file.
 * ApkDownloadCallback returns to checkForUpdate after a valid download and to scheduleRetry after
 * a failure. AlarmService calls checkForUpdate again when a scheduled alarm fires. The downloading
 * flag, shared with the callback, stops a second download from starting while one is running.
 */
package com.df.cooler.update;

import android.content.Context;
import android.text.TextUtils;

import com.df.cooler.app.CoolerMasterApplication;
import com.df.cooler.support.DeviceUtils;
import com.df.cooler.support.Logger;
import com.df.cooler.utils.SettingsStore;

import java.util.Date;

/**
 * app更新的控制中心
 * 
 * <p>
 * <li>检查本地apk文件并显示</li>
 * <li>本地apk文件不存在时,获取从服务器上下载文件</li>
 * </p>
 * 
 */
public class UpdateManager {

	public static final String TAG = "UpdateManager";

	public static final long ONE_HOUR_MS = 3600000L;
	public static final long TWELVE_HOURS_MS = 43200000L;
	public static final long ONE_DAY_MS = 86400000L;

	private static final String DOWNLOAD_THREAD_NAME = "download_thread";

	private static final Context APP_CONTEXT = CoolerMasterApplication.getInstance();

	private ApkDownloader downloader;

	private final ApkFileManager apkManager = new ApkFileManager();

	boolean downloading;

	public static UpdateManager getInstance() {
		return InstanceHolder.INSTANCE;
	}

	private UpdateManager() {
	}

	/**
	 * 入口方法
	 */
	public void checkForUpdate() {
		String apkUrl = SettingsStore.getUpdateApkInfo();
		if (TextUtils.isEmpty(apkUrl)) {
			// 无配置信息
			Logger.info("更新apk信息为空，无法更新");
		} else {
			Logger.info("更新apk的url已存在,判断下载,还是安装");
			ApkFileManager.UpdateInfo updateInfo = new ApkFileManager.UpdateInfo(apkUrl);
			// A download happens when no valid file exists, and a prompt when the valid file is
			// newer. Otherwise the info and file are cleared, which covers a valid file that is
			// not newer than the app, or no URL together with no valid file.
			if (updateInfo.isDownloadable()) {
				startDownload(updateInfo);
			} else if (updateInfo.needsUpdate()) {
				long lastShowTime = SettingsStore.getLastShowUpdateTime();
				// Within 24 hours of the last prompt, the next check moves to 24 hours after that
				// prompt; for example, a prompt 8 hours ago gives an alarm 16 hours from now.
				if (System.currentTimeMillis() - lastShowTime < ONE_DAY_MS) {
					Logger.debug("in 24 hour do not show update dialog");
					scheduleCheckAt(lastShowTime + ONE_DAY_MS);
					return;
				}
				int remindCount = SettingsStore.getRemindUpdateTimes();
				boolean selfAdShow = SettingsStore.isSelfAdShowState();
				// Prompts only while 1..5 reminders remain; GuideInstallActivity uses one per
				// showing.
				if (remindCount <= 0 || remindCount > 5) {
					return;
				}
				// These early returns set no new alarm.
				if (selfAdShow) {
					return;
				}
				//更新提醒策略：24小时后
				scheduleNextDay();
				Logger.debug("will show update dialog: " + remindCount);
				// State 1 marks the prompt as about to show; scheduleNextDay above has already set
				// the next check 24 hours from now.
				SettingsStore.setUpdateDialogState(1);
				apkManager.launchInstallActivity();
			} else {
				ApkFileManager.clearLocalApk();
			}
		}
	}

	/**
	 * 在下载失败时决定是否需要再次下载
	 */
	public void scheduleRetry() {
		int retryTimes = SettingsStore.getApkDownloadRetryTimes();
		Logger.debug("UpdateManager", "apk retryTimes: " + retryTimes);
		// This is the same 1..3 window that ApkDownloader's constructor counts down, so once the
		// stored count reaches 0, failures no longer reschedule.
		if (retryTimes > 0 && retryTimes <= 3) {
			long ts = System.currentTimeMillis();
			// 在12到24小时之间随机选取重试时间
			int retryHourOfDay = (int) (12 + Math.random() * 13);
			Logger.debug("UpdateManager", "update downLoad APK retry random time: " + retryHourOfDay + " Hour.");
			// retryHourOfDay is 12 plus a value in [0,13), truncated, giving 12..24 hours; for
			// example, random 0.5 gives 18, an alarm 18 hours after ts.
			scheduleCheckAt(ts + retryHourOfDay * ONE_HOUR_MS);
		}
	}

	/**
	 * 提醒间隔
	 */
	public void scheduleNextDay() {
		scheduleCheckAt(System.currentTimeMillis() + ONE_DAY_MS);
	}

	/**
	 * 下次请求时间
	 */
	public void scheduleCheckAt(long timestamp) {
		Logger.info("设置下次更新请求的闹钟" + new Date(timestamp));
		AlarmService.scheduleAlarm(APP_CONTEXT, timestamp, AlarmService.ACTION_UPDATE);
	}

	/**
	 * 在后台下载文件
	 * 
	 * <p>
	 * <li>实际操作时,调用 <b>ApkDownloader</b> 下载文件</li>
	 * </p>
	 */
	private void startDownload(final ApkFileManager.UpdateInfo info) {
		// When offline, the retry alarm is set without using up the retry budget, because no
		// ApkDownloader is created.
		if (!DeviceUtils.isNetworkAvailable(APP_CONTEXT)) {
			getInstance().scheduleRetry();
			Logger.info("网络连接断开,设置重试闹钟");
			return;
		}
		if (downloading) {
			return;
		}
		String downloadUrl = info.getDownloadUrl();
		if (TextUtils.isEmpty(downloadUrl)) {
			return;
		}
		// Set before the thread starts; ApkDownloadCallback clears it on either outcome.
		downloading = true;
		Logger.info("apk下载地址: " + downloadUrl);
		Logger.info("apk存储地址: " + ApkFileManager.APK_PATH);
		downloader = new ApkDownloader(downloadUrl, ApkFileManager.APK_PATH, new ApkDownloadCallback(this, info));
		new Thread(downloader, DOWNLOAD_THREAD_NAME).start();
		Logger.debug(TAG, "开始下载apk文件");
	}

	/**
	 * 取消下载任务
	 */
	public void cancelDownload() {
		// cancel comes first so a running retry loop sees the flag; abort then removes the partial
		// file and disconnects.
		if (downloader != null) {
			downloader.cancel();
			downloader.abort();
			downloader = null;
		}
	}

	private static final class InstanceHolder {
		private static final UpdateManager INSTANCE = new UpdateManager();
	}
}

/*
 * Manages the single cached update APK and decides what to do with it. UpdateInfo reads the
 * download URL and server MD5 from SettingsStore. isApkValid checks the file at APK_PATH by size,
 * MD5 and archive version code, and deletes the file when size or hash fail. isDownloadable asks
 * for a download when no valid file exists, and needsUpdate reports whether a valid file is newer
 * than the installed app. clearLocalApk wipes both the stored info and the file.
 */
package com.df.cooler.update;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.text.TextUtils;

import com.df.cooler.app.CoolerMasterApplication;
import com.df.cooler.support.DeviceUtils;
import com.df.cooler.support.Logger;
import com.df.cooler.utils.SettingsStore;

import java.io.File;

public class ApkFileManager {
	private static final Context APP_CONTEXT = CoolerMasterApplication.getInstance();

	ApkFileManager() {
	}

	/**
	 * 清空本地信息和文件
	 */
	public static void clearLocalApk() {
		Logger.info("本地信息已无效,清理本地文件");
		SettingsStore.setUpdateApkInfo("");
		deleteApkFile();
	}

	public static void deleteApkFile() {
		File file = new File(APK_PATH);
		if (file.exists()) {
			file.delete();
		}
	}

	/**
	 * Computed once when the class loads, so every caller shares one path; a later change in
	 * storage state does not move it.
	 */
	static final String APK_PATH = buildApkPath(APP_CONTEXT, "cooler.apk");

	/**
	 * 获取本地apk存储路径
	 */
	public static String buildApkPath(Context context, String name) {
		String rootPath;
		// External cache is chosen when storage is mounted or built in, but getExternalCacheDir
		// can still return null, so the internal cache is the fallback.
		if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())
				|| !Environment.isExternalStorageRemovable()) {
			File externalCacheDir = context.getExternalCacheDir();
			if (externalCacheDir == null)
				rootPath = context.getCacheDir().getPath();
			else
				rootPath = context.getExternalCacheDir().getPath();
		} else {
			rootPath = context.getCacheDir().getPath();
		}
		return rootPath + File.separator + name;
	}

	/**
	 * 弹出apk安装引导界面
	 */
	public void launchInstallActivity() {
		Logger.info("实际执行安装操作");
		Intent intent = GuideInstallActivity.newIntent(APP_CONTEXT, null);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		APP_CONTEXT.startActivity(intent);
	}

	/**
	 * 验证文件版本和下载地址
	 */
	public static class UpdateInfo {

		/**
		 * Stays -1 until isApkValid reads the archive, so needsUpdate compares it only after a
		 * successful validation.
		 */
		private int versionCode = -1;

		/**
		 * 下载地址
		 */
		private String downloadUrl;

		/**
		 * 服务端MD5值
		 */
		private String serverMd5;

		private boolean hasUrl = false;

		public UpdateInfo(String url) {
			// The argument only decides whether the lookup happens; the URL and MD5 actually used
			// come from SettingsStore.
			if (!TextUtils.isEmpty(url)) {
				downloadUrl = SettingsStore.getUpdateApkInfo();
				serverMd5 = SettingsStore.getUpdateApkInfoMd5();
				hasUrl = true;
			}
		}

		/**
		 * 判断是否需要下载apk
		 */
		public boolean isDownloadable() {
			if (hasUrl && !TextUtils.isEmpty(downloadUrl)) {
				if (!isApkValid()) {
					return true;
				}
			} else {
				Logger.info("下载路径为空或者解析配置文件出错");
			}
			return false;
		}

		/**
		 * 本地已下好的apk文件时,作下一步需不需要弹出提示安装的判断
		 * 
		 * @return 当前版本与下载版本是否正确
		 */
		public boolean needsUpdate() {
			if (isApkValid()) {
				int versionCode = DeviceUtils.getVersionCode(APP_CONTEXT);
				// For example, archive version 20 against installed 20 gives no prompt, while 21
				// against 20 does.
				if (this.versionCode <= versionCode) {
					Logger.info("需要安装的软件版本不大于当前版本;" + this.versionCode + " <= " + versionCode);
				} else {
					int apkVersionCode = SettingsStore.getLatestApkVersionCode();
					int remindCount = SettingsStore.getRemindUpdateTimes();
					Logger.info("remindCount=" + remindCount + ", sp_apkVerCode=" + apkVersionCode
							+ ", apkVersionCode=" + this.versionCode);
					// Both branches store this.versionCode, so after this call the saved latest
					// version matches the file on disk, whether that is higher or lower.
					if (this.versionCode > apkVersionCode) {
						// 保存最新版本
						SettingsStore.setLatestApkVersionCode(this.versionCode);
					} else if (this.versionCode < apkVersionCode) {
						SettingsStore.setLatestApkVersionCode(this.versionCode);
					}
					return true;
				}
			}
			return false;
		}

		/**
		 * 获取下载地址
		 */
		public String getDownloadUrl() {
			return downloadUrl;
		}

		/**
		 * 校验本地apk文件(大小、MD5、版本号)
		 */
		boolean isApkValid() {
			File file = new File(APK_PATH);
			if (!file.exists() || file.length() == 0) {
				Logger.info("文件不存在 " + APK_PATH);
				return false;
			} else {
				// 10M的文件大小阈值
				long size = file.length();
				// 10 * 1024 * 1024 = 10485760 bytes; a larger file is deleted and its size is
				// logged in whole megabytes.
				if (size > 10 * 1024 * 1024) {
					deleteApkFile();
					Logger.info("文件大于默认值 10M size:" + ((size / 1024) / 1024) + "M");
					return false;
				}
			}
			String clientMd5 = Md5Hasher.getInstance().hashFile(file);
			// A null or empty hash, or any mismatch with the server value, deletes the file, so a
			// following isDownloadable call asks for a new download.
			if (TextUtils.isEmpty(clientMd5) || !clientMd5.equals(serverMd5)) {
				deleteApkFile();
				Logger.info("文件校验失败 apk: " + clientMd5 + " 服务端：" + serverMd5);
				return false;
			}
			PackageManager pm = APP_CONTEXT.getPackageManager();
			PackageInfo pi = pm.getPackageArchiveInfo(APK_PATH, PackageManager.GET_ACTIVITIES);
			if (pi == null) {
				Logger.info("文件获取版本信息失败");
			} else {
				versionCode = pi.versionCode;
				// A file whose hash matches but whose version code cannot be read is kept, yet
				// still counts as invalid.
				if (versionCode <= 0) {
					Logger.info("文件获取版本信息为0");
				} else {
					return true;
				}
			}
			return false;
		}

	}

}

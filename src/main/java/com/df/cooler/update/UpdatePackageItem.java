package com.df.cooler.update;

import com.df.cooler.utils.SettingsStore;

/**
 * The stored state of one offered update package.
 */
public class UpdatePackageItem {

	/**
	 * Back to the defaults for a new update id: no URL, MD5 or known version, a deleted local
	 * apk, full reminder and retry counts.
	 */
	public static void loadDefault() {
		ApkFileManager.clearLocalApk();
		SettingsStore.setUpdateApkInfoMd5("");
		SettingsStore.setLatestApkVersionCode(-1);
		SettingsStore.setRemindUpdateTimes(5);
		SettingsStore.setApkDownloadRetryTimes(3);
	}
}

/*
 * Receives the end of an APK download and passes it back to UpdateManager. It clears the manager's
 * downloading flag, then runs the update check again if the file passes validation, or schedules a
 * later retry if it does not.
 */
package com.df.cooler.update;

import com.df.cooler.support.Logger;

import java.io.File;

/**
 * 下载任务完成回调
 */
class ApkDownloadCallback implements ApkDownloader.DownloadCallback {

	final UpdateManager manager;
	final ApkFileManager.UpdateInfo info;

	ApkDownloadCallback(UpdateManager manager, ApkFileManager.UpdateInfo info) {
		this.manager = manager;
		this.info = info;
	}

	@Override
	public void onSuccess(File file) {
		Logger.info("apk文件下载成功");
		// Cleared first, so the check called below is able to start a new download.
		manager.downloading = false;
		if (info.isApkValid()) {
			// 文件校验通过,重新检查是否提示安装
			UpdateManager.getInstance().checkForUpdate();
		} else {
			UpdateManager.getInstance().scheduleRetry();
		}
	}

	@Override
	public void onFailure(Exception e) {
		manager.downloading = false;
		Logger.debug("UpdateManager", "apk文件下载失败: " + e);
		UpdateManager.getInstance().scheduleRetry();
	}
}

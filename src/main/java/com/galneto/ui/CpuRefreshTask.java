package com.galneto.ui;

/**
 * 在 CheckCpuActivity 中处理应用列表的task
 */
class CpuRefreshTask implements Runnable {

	final CheckCpuActivity activity;

	CpuRefreshTask(CheckCpuActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.cleanUncheckedApps(activity.apps);
	}
}

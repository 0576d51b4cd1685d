/*
 * When run, passes the activity's current apps list to its cleanUncheckedApps.
 */
package com.galneto.ui;

/**
 * 在 CheckCpuActivity 中处理应用列表的task
 */
class ApplyWhitelistTask implements Runnable {

	final CheckCpuActivity activity;

	ApplyWhitelistTask(CheckCpuActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.cleanUncheckedApps(activity.apps);
	}
}

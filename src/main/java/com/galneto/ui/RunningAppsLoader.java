/*
 * Adds to the activity's selected packages the first package of each running process that
 * ActivityManager reports; other packages sharing a process are skipped.
 */
package com.galneto.ui;

import android.app.ActivityManager;
import android.content.Context;

import com.df.cooler.app.CoolerMasterApplication;

import java.util.List;

class RunningAppsLoader implements Runnable {

	WhiteListActivity activity;

	RunningAppsLoader(WhiteListActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void run() {
		List<ActivityManager.RunningAppProcessInfo> pinfo = ((ActivityManager) CoolerMasterApplication.getInstance()
				.getSystemService(Context.ACTIVITY_SERVICE)).getRunningAppProcesses();
		for (ActivityManager.RunningAppProcessInfo pInfo : pinfo) {
			// pkgList[0] is the first package listed for that process.
			activity.selectedPackages.add(pInfo.pkgList[0]);
		}
	}

}

/*
 * Applies a scan result to AnalyseActivity: state, app list and temperature come from a
 * three-element array. It then builds the launch intent for CoolingActivity or CheckCpuActivity
 * and stops the scan animation and sound. The intent is only stored in launchIntent and is not
 * started here.
 */
package com.galneto.ui;

import android.content.Intent;

import com.df.cooler.data.Application;

import java.util.ArrayList;

class ResultRunnable implements Runnable {

	AnalyseActivity activity;
	Object[] args;

	ResultRunnable(AnalyseActivity activity, Object[] args) {
		super();
		this.activity = activity;
		this.args = args;
	}

	@Override
	public void run() {
		// Any other length is ignored; the expected order is Integer state, ArrayList of apps,
		// then temperature.
		if (args.length == 3) {
			if (args[0] instanceof Integer) {
				activity.phoneState = (Integer) args[0];
			}
			if (args[1] != null) {
				if (args[1] instanceof ArrayList<?>) {
					ArrayList<Application> list = (ArrayList<Application>) args[1];
					// Cleared and refilled so the same list object is kept; a null or non-list
					// argument leaves the old apps in place.
					activity.apps.clear();
					activity.apps.addAll(list);
				}
			}
			// String.valueOf turns a null argument into "null".
			activity.temperature = String.valueOf(args[2]);
			// State 5 or more goes to CoolingActivity unless it is 7 with apps. For example, 7
			// with three apps, or 4, go to CheckCpuActivity.
			if (activity.phoneState >= 5
					&& (activity.phoneState != 7 || activity.apps == null || activity.apps.size() <= 0)) {
				activity.launchIntent = new Intent(activity, CoolingActivity.class);
				activity.launchIntent.putExtra("temperature", activity.temperature);
				activity.launchIntent.putExtra("currentstate", activity.phoneState);
				activity.launchIntent.putExtra("simple", true);
			} else {
				activity.launchIntent = new Intent(activity, CheckCpuActivity.class);
				activity.launchIntent.putExtra("temperature", activity.temperature);
				activity.launchIntent.putExtra("currentstate", activity.phoneState);
				activity.launchIntent.putExtra("app_list_info_key", (ArrayList<Application>) activity.apps);
			}

			if (activity.translateAnimator != null) {
				activity.translateAnimator.cancel();
				activity.translateAnimator = null;
				activity.stopPlayer();
			}
			activity.backgroundImage.clearAnimation();
		}

	}

}

/*
 * When the cooling animation ends, launches the cooling screen with the checked apps, broadcasts
 * them on the df_kill_apps action and finishes the activity behind the context.
 */
package com.galneto.ui;

import android.app.Activity;
import android.content.Intent;
import android.view.animation.Animation;

import com.df.cooler.support.ActionThrottle;
import com.df.cooler.data.Application;
import com.df.cooler.utils.SettingsStore;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

class CoolingTransitionListener implements Animation.AnimationListener {
	
	final CheckCpuActivity activity;
	
	CoolingTransitionListener(CheckCpuActivity act) {
		activity = act;
	}

	@Override
	public void onAnimationStart(Animation animation) {
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		// If throttleLong returns true, nothing is launched or sent.
		if (ActionThrottle.throttleLong()) {
			return;
		}

		Intent currentIntent;
		// The booster setting picks LonglastCoolingActivity with isBooster set; otherwise
		// CoolingActivity is used.
		if (SettingsStore.isBoosterOpen()) {
			currentIntent = new Intent(activity.context, LonglastCoolingActivity.class);
			currentIntent.putExtra("isBooster", true);
		} else {
			currentIntent = new Intent(activity.context, CoolingActivity.class);
		}
		
		List<Application> applications = activity.filterCheckedApps(activity.apps);
		currentIntent.putExtra("fromcheck", true);
		currentIntent.putExtra("listsize", applications.size());
		currentIntent.putExtra("currentstate", activity.currentState);
		currentIntent.putExtra("temperature", activity.temperature);

		// The checked apps are copied into an ArrayList so the extra is stored as that
		// Serializable list.
		ArrayList<Application> sList = new ArrayList<Application>();
		sList.addAll(applications);
		currentIntent.putExtra("checkedlist", sList);
		int i = 0;
		int sSize = applications.size();
		String apps = "";
		// Labels are joined with commas and no trailing comma: labels A, B, C give "A,B,C", and an
		// empty list gives an empty string.
		for (Application application : applications) {
			i++;
			if (i == sSize) {
				apps += application.labelName;
			} else {
				apps += application.labelName + ",";
			}
		}

		currentIntent.putExtra("apps", apps);

		// Unchecked apps are cleaned only after the extras have been filled from the checked list.
		activity.cleanUncheckedApps(activity.apps);

		Intent mIntent = new Intent("df_kill_apps").putExtra(
				"df_kill_apps", (Serializable) applications);
		activity.context.sendBroadcast(mIntent);
		
		activity.context.startActivity(currentIntent);
		((Activity) activity.context).overridePendingTransition(android.R.anim.fade_in,
				android.R.anim.fade_out);
		((Activity) activity.context).finish();
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}

}

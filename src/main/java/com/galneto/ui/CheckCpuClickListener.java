/*
 * Dispatches clicks on the CPU check screen by view id. Back returns to MainActivity, and the
 * right-hand button opens WhiteListActivity for a result. The cooling and clean buttons choose
 * between the booster path and a plain button animation, and tapping either masking layer hides
 * both layers. Most branches read and write the activity's fields directly, so the listener must
 * be built with the activity that owns those views.
 */
package com.galneto.ui;

import android.content.Intent;
import android.os.Build;
import android.view.View;

import com.clean.cooler.R;
import com.df.cooler.config.AppConfig;
import com.df.cooler.support.ActionThrottle;
import com.df.cooler.support.DeviceUtils;
import com.df.cooler.support.TaskManager;
import com.df.cooler.utils.SettingsStore;

import java.util.Locale;

class CheckCpuClickListener implements View.OnClickListener {
	
	final CheckCpuActivity activity;
	
	CheckCpuClickListener(CheckCpuActivity act) {
		activity = act;
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		// Ids not listed below are ignored.
		default:
			return;
		case R.id.actionbar_layout_back:
			activity.startActivity(new Intent(activity, MainActivity.class));
			activity.overridePendingTransition(
					android.R.anim.fade_in, android.R.anim.fade_out);
			activity.finish();
			break;
		case R.id.main_layout_btright:
			Intent currentIntent = new Intent(activity,
					WhiteListActivity.class);

			// The result comes back to the activity under CODE_DEFAULT, and
			// TaskManager.isScheduled is cleared after the screen is launched.
			activity.startActivityForResult(currentIntent,
					CheckCpuActivity.CODE_DEFAULT);
			activity.overridePendingTransition(
					android.R.anim.fade_in, android.R.anim.fade_out);
			TaskManager.isScheduled = false;
			break;
		case R.id.main_textView_btcooling:
		case R.id.twobutton_textView_clean:
			CheckCpuActivity.isCoolingFinished = false;

			// isCoolingFinished is cleared before the throttle check, so a throttled click still
			// resets it.
			if (ActionThrottle.throttleShort()) {
				return;
			}
			activity.bindMaskingTouch(false);

			boolean useBooster = SettingsStore.isBoosterOpen();
			// AppConfig.forceBooster forces the booster path and clears jumpPending.
			if (AppConfig.forceBooster) {
				MainActivity.jumpPending = false;
				useBooster = true;
			}
			// The booster path needs API 16 or later; below that, useBooster has no effect.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN && useBooster) {
				if (DeviceUtils.isAccessibilityServiceEnabled(activity
						.getApplicationContext())) {
					// With the accessibility service on, the list is cut down to checked apps
					// before the button layout animates.
					activity.apps = activity.filterCheckedApps(activity.apps);
					activity.adapter.notifyDataSetChanged();

					activity.isPaused = true;
					activity.animateButtonLayout(false);
					activity.notifyCoolingFinished();
				} else if (!MainActivity.jumpPending) {
					DeviceUtils.showBoosterDialog(activity, activity.handler);
				} else {
					// With jumpPending set, the same manufacturer split as the non-booster branch
					// applies: HTC devices skip the button animation and go straight to
					// notifyCoolingFinished.
					if (!Build.MANUFACTURER.toLowerCase(Locale.ENGLISH).contains("htc")) {
						activity.animateButtonLayout(true);
					} else {
						activity.notifyCoolingFinished();
					}
				}
			} else {
				if (!Build.MANUFACTURER.toLowerCase(Locale.ENGLISH).contains(
						"htc")) {
					activity.animateButtonLayout(true);
				} else {
					activity.notifyCoolingFinished();
				}
			}

			break;
		case R.id.checkcpu_masking_above:
		case R.id.checkcpu_masking_below:
			activity.maskingAboveLayout.setVisibility(View.GONE);
			activity.maskingBelowLayout.setVisibility(View.GONE);
			break;
		}
	}
}

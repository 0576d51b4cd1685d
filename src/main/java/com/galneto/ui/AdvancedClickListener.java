/*
 * Routes clicks on the advanced settings screen: the temperature row opens TempSettingActivity for
 * a result with a fade transition, and the back button closes the activity.
 */
package com.galneto.ui;

import android.content.Intent;
import android.view.View;

import com.clean.cooler.R;

class AdvancedClickListener implements View.OnClickListener {

	AdvancedSettingActivity activity;

	AdvancedClickListener(AdvancedSettingActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.setting_dvanced_layout_temp_ripple:
			Intent intent = new Intent(activity, TempSettingActivity.class);
			// Request code 0; the fade override comes right after the start call so it applies to
			// this transition.
			activity.startActivityForResult(intent, 0);
			activity.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
			break;
		case R.id.actionbar_layout_back:
			activity.finish();
			break;
		}
	}

}

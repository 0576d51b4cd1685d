/*
 * Lets a tap on a whole settings row flip the booster or notification switch by calling toggle on
 * the switch field held by the activity; other views are ignored.
 */
package com.galneto.ui;

import android.view.View;

import com.clean.cooler.R;

class AdvancedSwitchClickListener implements View.OnClickListener {

	AdvancedSettingActivity activity;

	AdvancedSwitchClickListener(AdvancedSettingActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.setting_dvanced_layout_booster_switch:
			activity.boosterSwitch.toggle();
			break;
		case R.id.setting_dvanced_layout_notification_switch:
			activity.notificationSwitch.toggle();
			break;
		default:
			break;
		}
	}

}

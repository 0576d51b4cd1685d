/*
 * Handles the notification switch in advanced settings. Switching on shows the open label, starts
 * WorkerService and records the current time. Switching off shows the close label and stops the
 * service. Both branches use the same explicit intent and end by saving the checked state
 * asynchronously.
 */
package com.galneto.ui;

import android.content.Intent;

import com.clean.cooler.R;
import com.df.cooler.support.ActionThrottle;
import com.df.cooler.service.WorkerService;
import com.df.cooler.utils.SettingsStore;
import com.df.view.materialanimatedswitch.MaterialAnimatedSwitch;

class NotificationSwitchListener implements MaterialAnimatedSwitch.OnCheckedChangeListener {

	AdvancedSettingActivity activity;

	NotificationSwitchListener(AdvancedSettingActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onCheckedChanged(boolean checked) {
		Intent intent = new Intent(activity, WorkerService.class);
		if (checked) {
			activity.notificationStatus.setText(R.string.setting_open);
			// The result of throttleShort is not used here.
			ActionThrottle.throttleShort();
			activity.startService(intent);
			// Only switching on stores a time; switching off keeps the last stored one.
			SettingsStore.setNotificationTime(System.currentTimeMillis());
		} else {
			activity.notificationStatus.setText(R.string.setting_close);
			ActionThrottle.throttleShort();
			activity.stopService(intent);
		}
		SettingsStore.setNotificationOpenAsync(checked);
	}

}

/*
 * Runnable that, when run, puts the notification switch straight back into its RELEASE state
 * through setStateDirectly.
 */
package com.galneto.ui;

import com.df.view.materialanimatedswitch.MaterialAnimatedSwitchState;

class ReleaseNotificationTask implements Runnable {

	AdvancedSettingActivity activity;

	ReleaseNotificationTask(AdvancedSettingActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.notificationSwitch.setStateDirectly(MaterialAnimatedSwitchState.RELEASE);
	}

}

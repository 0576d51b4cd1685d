/*
 * Runnable that, when run, puts the notification switch straight into its PRESS state through
 * setStateDirectly.
 */
package com.galneto.ui;

import com.df.view.materialanimatedswitch.MaterialAnimatedSwitchState;

class PressNotificationTask implements Runnable {

	AdvancedSettingActivity activity;

	PressNotificationTask(AdvancedSettingActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.notificationSwitch.setStateDirectly(MaterialAnimatedSwitchState.PRESS);
	}

}

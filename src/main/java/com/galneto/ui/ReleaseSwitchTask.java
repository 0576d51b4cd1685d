/*
 * Runnable that, when run, puts the booster switch straight into its RELEASE state through
 * setStateDirectly.
 */
package com.galneto.ui;

import com.df.view.materialanimatedswitch.MaterialAnimatedSwitchState;

class ReleaseSwitchTask implements Runnable {

	AdvancedSettingActivity activity;

	ReleaseSwitchTask(AdvancedSettingActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.boosterSwitch.setStateDirectly(MaterialAnimatedSwitchState.RELEASE);
	}

}

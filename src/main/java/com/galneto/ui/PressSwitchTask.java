/*
 * Runnable that, when run, puts the booster switch straight into its PRESS state through
 * setStateDirectly.
 */
package com.galneto.ui;

import com.df.view.materialanimatedswitch.MaterialAnimatedSwitchState;

class PressSwitchTask implements Runnable {

	AdvancedSettingActivity activity;

	PressSwitchTask(AdvancedSettingActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.boosterSwitch.setStateDirectly(MaterialAnimatedSwitchState.PRESS);
	}

}

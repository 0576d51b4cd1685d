/*
 * Reacts to the booster switch: turning it on opens the accessibility-service prompt if that
 * service is off, and both directions update the status label and save the new state
 * asynchronously.
 */
package com.galneto.ui;

import com.clean.cooler.R;
import com.df.cooler.support.DeviceUtils;
import com.df.cooler.utils.SettingsStore;
import com.df.view.materialanimatedswitch.MaterialAnimatedSwitch;

class BoosterSwitchListener implements MaterialAnimatedSwitch.OnCheckedChangeListener {
    final AdvancedSettingActivity settingActivity;

    BoosterSwitchListener(AdvancedSettingActivity activity) {
        settingActivity = activity;
    }

    @Override
    public void onCheckedChanged(boolean isChecked) {
        if (isChecked) {
            if (!DeviceUtils.isAccessibilityServiceEnabled(settingActivity.getApplicationContext())) {
                DeviceUtils.showMaskingSettingDialog(settingActivity);
                // Records on the activity that the booster was switched on while the accessibility
                // service was still disabled.
                settingActivity.boosterRequested = true;
            }
            settingActivity.boosterStatus.setText(R.string.setting_open);
        } else {
            settingActivity.boosterStatus.setText(R.string.setting_close);
        }
        SettingsStore.setBoosterOpenAsync(isChecked);
    }
}

/*
 * Saves each change of SettingActivity's sound switch through SettingsStore.setSoundOpen. It then
 * sets the hint text to the open or closed string to match.
 */
package com.galneto.ui;

import com.clean.cooler.R;
import com.df.cooler.utils.SettingsStore;
import com.df.view.materialanimatedswitch.MaterialAnimatedSwitch;

class SoundSwitchListener implements MaterialAnimatedSwitch.OnCheckedChangeListener {
    final SettingActivity activity;

    SoundSwitchListener(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(boolean isChecked) {
        SettingsStore.setSoundOpen(isChecked);
        if (isChecked) {
            this.activity.showHitText.setText(R.string.setting_open);
        } else {
            this.activity.showHitText.setText(R.string.setting_close);
        }
    }
}

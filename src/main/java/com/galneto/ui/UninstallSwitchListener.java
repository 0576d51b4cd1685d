/*
 * Saves the uninstall reminder switch through SettingsStore, which is also given the activity, and
 * sets the hint text to match.
 */
package com.galneto.ui;

import com.clean.cooler.R;
import com.df.cooler.utils.SettingsStore;
import com.df.view.materialanimatedswitch.MaterialAnimatedSwitch;

class UninstallSwitchListener implements MaterialAnimatedSwitch.OnCheckedChangeListener {
    final SettingActivity activity;

    UninstallSwitchListener(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(boolean isChecked) {
        // Set on every change, on or off, so turning the switch off and back on still leaves
        // pendingRestart true.
        this.activity.pendingRestart = true;
        SettingsStore.setUninstallReminder(this.activity, isChecked);
        if (isChecked) {
            this.activity.uninstallHitText.setText(R.string.setting_open);
        } else {
            this.activity.uninstallHitText.setText(R.string.setting_close);
        }
    }
}

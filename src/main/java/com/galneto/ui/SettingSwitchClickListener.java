package com.galneto.ui;

import android.view.View;

import com.clean.cooler.R;

/**
 * A click anywhere on a settings row goes to that row's switch through toggle(). Other ids are ignored.
 */
class SettingSwitchClickListener implements View.OnClickListener {
    final SettingActivity activity;

    SettingSwitchClickListener(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.setting_layout_sound_switch:
                this.activity.soundSwitch.toggle();
                break;
            case R.id.setting_layout_uninstall_reminder:
                this.activity.uninstallSwitch.toggle();
                break;
            default:
                break;
        }
    }
}

/*
 * Handles SettingActivity clicks by view id. The unit row flips between Celsius and Fahrenheit.
 * The back bar closes the screen. The language and advanced rows open their own activities.
 */
package com.galneto.ui;

import android.content.Intent;
import android.view.View;

import com.clean.cooler.R;
import com.df.cooler.utils.SettingsStore;

class SettingClickListener implements View.OnClickListener {
    final SettingActivity activity;

    SettingClickListener(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent;
        switch (v.getId()) {
            case R.id.setting_layout_unit:
                // isCelsius is static on SettingActivity, so the unit choice outlives this
                // activity instance. Each click flips it.
                if (SettingActivity.isCelsius) {
                    // Compares by reference and swaps the background only when a different
                    // drawable is showing.
                    if (this.activity.unitImage.getBackground() != this.activity.fahrenheitDrawable) {
                        this.activity.unitImage.setBackgroundDrawable(this.activity.fahrenheitDrawable);
                    }
                    SettingActivity.isCelsius = false;
                } else {
                    if (this.activity.unitImage.getBackground() != this.activity.celsiusDrawable) {
                        this.activity.unitImage.setBackgroundDrawable(this.activity.celsiusDrawable);
                    }
                    SettingActivity.isCelsius = true;
                }
                // Reached from both branches, so the store always gets the flipped value; a click
                // while in Celsius stores false.
                SettingsStore.setCentigrade(SettingActivity.isCelsius);
                break;
            case R.id.actionbar_layout_back:
                this.activity.finish();
                break;
            case R.id.setting_linearlayout_bt_language:
                intent = new Intent(this.activity, LanguageActivity.class);
                this.activity.startActivity(intent);
                break;
            case R.id.setting_linearlayout_bt_DvancedSetting:
                intent = new Intent(this.activity, AdvancedSettingActivity.class);
                this.activity.startActivity(intent);
                break;
            default:
                break;
        }
    }
}

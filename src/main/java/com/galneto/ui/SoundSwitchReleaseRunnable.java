/*
 * Puts the sound switch straight into the RELEASE state through setStateDirectly;
 * SoundSwitchPressRunnable sets PRESS.
 */
package com.galneto.ui;

import com.df.view.materialanimatedswitch.MaterialAnimatedSwitchState;

class SoundSwitchReleaseRunnable implements Runnable {
    final SettingActivity activity;

    SoundSwitchReleaseRunnable(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        this.activity.soundSwitch.setStateDirectly(MaterialAnimatedSwitchState.RELEASE);
    }
}

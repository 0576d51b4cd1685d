/*
 * Puts the sound switch straight into the PRESS state through setStateDirectly;
 * SoundSwitchReleaseRunnable sets RELEASE.
 */
package com.galneto.ui;

import com.df.view.materialanimatedswitch.MaterialAnimatedSwitchState;

class SoundSwitchPressRunnable implements Runnable {
    final SettingActivity activity;

    SoundSwitchPressRunnable(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        this.activity.soundSwitch.setStateDirectly(MaterialAnimatedSwitchState.PRESS);
    }
}

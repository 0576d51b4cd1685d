/*
 * Puts the uninstall reminder switch straight into the RELEASE state through setStateDirectly;
 * UninstallSwitchPressRunnable sets PRESS.
 */
package com.galneto.ui;

import com.df.view.materialanimatedswitch.MaterialAnimatedSwitchState;

class UninstallSwitchReleaseRunnable implements Runnable {
    final SettingActivity activity;

    UninstallSwitchReleaseRunnable(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        this.activity.uninstallSwitch.setStateDirectly(MaterialAnimatedSwitchState.RELEASE);
    }
}

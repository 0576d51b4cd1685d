/*
 * Puts the uninstall reminder switch straight into the PRESS state through setStateDirectly;
 * UninstallSwitchReleaseRunnable sets RELEASE.
 */
package com.galneto.ui;

import com.df.view.materialanimatedswitch.MaterialAnimatedSwitchState;

class UninstallSwitchPressRunnable implements Runnable {
    final SettingActivity activity;

    UninstallSwitchPressRunnable(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        this.activity.uninstallSwitch.setStateDirectly(MaterialAnimatedSwitchState.PRESS);
    }
}

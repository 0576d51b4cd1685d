package com.df.view.materialanimatedswitch;

/**
 * The two positions of a MaterialAnimatedSwitch: PRESS is on, RELEASE is off.
 */
public enum MaterialAnimatedSwitchState {
    PRESS, RELEASE
}

package com.df.cooler.statemachine;

/**
 * Kind of the last app scan result, stored by ordinal under "appstate": LOW_STATE when the scan
 * fell back to the visible apps (setAppTypeAsync(true)), HIGH_STATE otherwise.
 */
public enum PhoneState {
    LOW_STATE,
    HIGH_STATE
}

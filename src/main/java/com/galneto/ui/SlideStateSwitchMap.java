/*
 * Maps each ResultSlidingUpPanelLayout.SlideState ordinal to a case number: 1 for EXPANDED, 2 for
 * ANCHORED, 3 for HIDDEN. Any other state stays 0, because a new int array starts zeroed.
 */
package com.galneto.ui;

// Ordinal lookup table for switching over ResultSlidingUpPanelLayout.SlideState.
class SlideStateSwitchMap {
    static final int[] SLIDE_STATE_CASES = new int[ResultSlidingUpPanelLayout.SlideState.values().length];

    static {
        // Each assignment has its own try, so a missing constant (NoSuchFieldError) leaves only
        // that slot at 0.
        try {
            SLIDE_STATE_CASES[ResultSlidingUpPanelLayout.SlideState.EXPANDED.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            SLIDE_STATE_CASES[ResultSlidingUpPanelLayout.SlideState.ANCHORED.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
        }
        try {
            SLIDE_STATE_CASES[ResultSlidingUpPanelLayout.SlideState.HIDDEN.ordinal()] = 3;
        } catch (NoSuchFieldError e) {
        }
    }
}

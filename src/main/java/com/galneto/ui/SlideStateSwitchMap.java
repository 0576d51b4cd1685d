package com.galneto.ui;

// Ordinal lookup table for switching over ResultSlidingUpPanelLayout.SlideState.
class SlideStateSwitchMap {
    /**
     * States not listed keep 0, which falls to the default case.
     */
    static final int[] $SwitchMap$com$df$cooler$ui$ResultSlidingUpPanelLayout$SlideState = new int[ResultSlidingUpPanelLayout.SlideState.values().length];

    static {
        // Catching NoSuchFieldError keeps the table usable if a state is missing at run time.
        try {
            $SwitchMap$com$df$cooler$ui$ResultSlidingUpPanelLayout$SlideState[ResultSlidingUpPanelLayout.SlideState.EXPANDED.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$com$df$cooler$ui$ResultSlidingUpPanelLayout$SlideState[ResultSlidingUpPanelLayout.SlideState.ANCHORED.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$com$df$cooler$ui$ResultSlidingUpPanelLayout$SlideState[ResultSlidingUpPanelLayout.SlideState.HIDDEN.ordinal()] = 3;
        } catch (NoSuchFieldError e) {
        }
    }
}

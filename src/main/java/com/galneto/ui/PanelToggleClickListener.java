/*
 * Opens or closes a sliding-up panel on click, and ignores the click while the panel or its touch
 * handling is disabled.
 */
package com.galneto.ui;

import android.view.View;

class PanelToggleClickListener implements View.OnClickListener {
    final SlidingUpPanelLayout panel;

    PanelToggleClickListener(SlidingUpPanelLayout panel) {
        this.panel = panel;
    }

    @Override
    public void onClick(View view) {
        if (panel.isEnabled() && panel.isTouchEnabled()) {
            if (panel.mSlideState == SlidingUpPanelLayout.PanelState.EXPANDED || panel.mSlideState == SlidingUpPanelLayout.PanelState.ANCHORED) {
                panel.setPanelState(SlidingUpPanelLayout.PanelState.COLLAPSED);
            } else {
                // An anchor point below 1 means there is a middle stop, so opening the panel goes
                // there first; at 1 it opens fully.
                if (panel.mAnchorPoint < 1f) {
                    panel.setPanelState(SlidingUpPanelLayout.PanelState.ANCHORED);
                } else {
                    panel.setPanelState(SlidingUpPanelLayout.PanelState.EXPANDED);
                }
            }
        }
    }
}

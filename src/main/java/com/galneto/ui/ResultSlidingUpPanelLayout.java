package com.galneto.ui;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The sliding panel driven through expand/collapse calls.
 */
public class ResultSlidingUpPanelLayout extends SlidingUpPanelLayout {

    enum SlideState { EXPANDED, COLLAPSED, ANCHORED, HIDDEN }

    /** Share of the panel's height expandPanel opens it to; 1 opens it fully. */
    float anchorPoint = 1f;

    public ResultSlidingUpPanelLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    boolean isPanelExpanded() {
        return mSlideState == PanelState.EXPANDED;
    }

    boolean isPanelAnchored() {
        return mSlideState == PanelState.ANCHORED;
    }

    void collapsePanel() {
        setPanelState(PanelState.COLLAPSED);
    }

    void expandPanel(float anchor) {
        mAnchorPoint = anchor;
        setPanelState(anchor < 1f ? PanelState.ANCHORED : PanelState.EXPANDED);
    }
}

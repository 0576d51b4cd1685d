package com.galneto.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.df.cooler.support.DeviceUtils;

/**
 * Two children: the content, and a panel laid over its bottom. Collapsed, the panel shows its top
 * 68 dp; anchored, mAnchorPoint of its height; expanded, all of it.
 */
public class SlidingUpPanelLayout extends FrameLayout {

    enum PanelState { EXPANDED, COLLAPSED, ANCHORED }

    PanelState mSlideState = PanelState.COLLAPSED;
    /** Share of the panel's height shown when anchored; 1 means the panel never anchors. */
    float mAnchorPoint = 1f;
    private final int collapsedHeight;

    public SlidingUpPanelLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        collapsedHeight = DeviceUtils.dpToPx(context, 68);
    }

    /** Touch works once there is a panel to slide. */
    boolean isTouchEnabled() {
        return getChildCount() > 1;
    }

    void setPanelState(PanelState state) {
        mSlideState = state;
        requestLayout();
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (getChildCount() < 2) {
            return;
        }
        View panel = getChildAt(1);
        int height = panel.getMeasuredHeight();
        int shown = Math.min(collapsedHeight, height);
        if (mSlideState == PanelState.EXPANDED) {
            shown = height;
        } else if (mSlideState == PanelState.ANCHORED) {
            shown = (int) (height * mAnchorPoint);
        }
        int panelTop = bottom - top - shown;
        panel.layout(panel.getLeft(), panelTop, panel.getRight(), panelTop + height);
    }
}

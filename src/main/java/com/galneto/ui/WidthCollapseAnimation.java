/*
 * Shrinks a view's layout width linearly from targetSize to 0 over the animation, then hides the
 * view with GONE. Example: with targetSize 300, interpolatedTime 0.5 gives 300 - 150 = 150.
 */
package com.galneto.ui;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Transformation;

class WidthCollapseAnimation extends Animation {
    final View view;
    final int targetSize;
    final AppCheckAdapter adapter;

    WidthCollapseAnimation(AppCheckAdapter adapter, View view, int targetSize) {
        this.adapter = adapter;
        this.view = view;
        this.targetSize = targetSize;
    }

    @Override
    protected void applyTransformation(final float interpolatedTime, final Transformation transformation) {
        // On the final frame the width is forced to exactly 0 and the view leaves the layout, so
        // truncation never leaves a sliver behind.
        if (interpolatedTime == 1) {
            view.getLayoutParams().width = 0;
            view.setVisibility(View.GONE);
        } else {
            view.getLayoutParams().width = targetSize - (int) (targetSize * interpolatedTime);
            view.requestLayout();
        }
    }

    /**
     * Tells the framework that this animation changes the view's bounds.
     */
    @Override
    public boolean willChangeBounds() {
        return true;
    }
}

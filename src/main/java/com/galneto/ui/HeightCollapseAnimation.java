/*
 * Shrinks a view's layout height linearly from targetSize to 0 over the animation, then hides the
 * view with GONE. Example: with targetSize 120, interpolatedTime 0.25 gives 120 - 30 = 90.
 */
package com.galneto.ui;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Transformation;

class HeightCollapseAnimation extends Animation {
    final View view;
    final int targetSize;
    final AppCheckAdapter adapter;

    HeightCollapseAnimation(AppCheckAdapter adapter, View view, int targetSize) {
        this.adapter = adapter;
        this.view = view;
        this.targetSize = targetSize;
    }

    @Override
    protected void applyTransformation(final float interpolatedTime, final Transformation transformation) {
        // On the final frame the height is forced to exactly 0 and the view leaves the layout, so
        // the truncation in the other branch never leaves a sliver behind.
        if (interpolatedTime == 1) {
            view.getLayoutParams().height = 0;
            view.setVisibility(View.GONE);
        } else {
            view.getLayoutParams().height = targetSize - (int) (targetSize * interpolatedTime);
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

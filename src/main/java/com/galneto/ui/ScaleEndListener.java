/*
 * When the animator ends, makes textImage fully transparent and removes it from layout, then calls
 * moveLayoutUp on the CoolingSnowTransitionAnimation.
 */
package com.galneto.ui;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

class ScaleEndListener extends AnimatorListenerAdapter {

    final CoolingSnowTransitionAnimation animation;

    ScaleEndListener(CoolingSnowTransitionAnimation animation) {
        this.animation = animation;
    }

    public void onAnimationEnd(Animator animator)
    {
        animation.textImage.setAlpha(0.0F);
        animation.textImage.setVisibility(View.GONE);
        animation.moveLayoutUp();
    }
}

/*
 * When the animator it listens to ends, calls delayedRestart on the
 * CoolingSnowTransitionAnimation, so each finished fade leads straight into that method.
 */
package com.galneto.ui;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

class FadeEndListener extends AnimatorListenerAdapter {

    final CoolingSnowTransitionAnimation animation;

    FadeEndListener(CoolingSnowTransitionAnimation animation) {
        super();
        this.animation = animation;
    }

    public void onAnimationEnd(Animator animator)
    {
        animation.delayedRestart();
    }
}

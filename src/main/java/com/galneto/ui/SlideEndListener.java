/*
 * When the slide ends, hides the view three parents above topView and also the container; the
 * start, repeat and cancel callbacks are empty.
 */
package com.galneto.ui;

import android.animation.Animator;
import android.view.View;

class SlideEndListener implements Animator.AnimatorListener {

    final CoolingSlideRunnable slideRunnable;

    SlideEndListener(CoolingSlideRunnable slideRunnable) {
        this.slideRunnable = slideRunnable;
    }

    public void onAnimationStart(Animator animator) {}
    public void onAnimationRepeat(Animator animator) {}
    public void onAnimationCancel(Animator animator) {}

    public void onAnimationEnd(Animator animator)
    {
        ((View)slideRunnable.topView.getParent().getParent().getParent()).setVisibility(View.GONE);
        slideRunnable.container.setVisibility(View.GONE);
    }
}

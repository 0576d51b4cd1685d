/*
 * When run, calls the animation's endListener, if one is set, with a null Animation, so the
 * listener must not rely on that argument.
 */
package com.galneto.ui;

class EndCallbackRunnable implements Runnable {

    final CoolingSnowTransitionAnimation animation;

    EndCallbackRunnable(CoolingSnowTransitionAnimation animation) {
        this.animation = animation;
    }

    public void run()
    {
        if(animation.endListener != null)
            animation.endListener.onAnimationEnd(null);
    }
}

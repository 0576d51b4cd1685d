/*
 * When run, branches on the animation's reverse flag: when it is set, calls showCheckMark;
 * otherwise, starts the leaf animation.
 */
package com.galneto.ui;

class TransitionRunnable implements Runnable {

    final CoolingSnowTransitionAnimation animation;

    TransitionRunnable(CoolingSnowTransitionAnimation animation) {
        this.animation = animation;
    }

    public void run()
    {
        if(animation.reverse)
        {
            animation.showCheckMark();
            return;
        } else
        {
            animation.startLeafAnimation();
            return;
        }
    }
}

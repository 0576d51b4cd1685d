package com.galneto.ui;

class TransitionRunnable implements Runnable {

    final CoolingSnowTransitionAnimation animation;

    TransitionRunnable(CoolingSnowTransitionAnimation coolingsnowtransitionanimation) {
        animation = coolingsnowtransitionanimation;
    }

    /**
     * reverse shows the check mark; otherwise the leaf animation starts next.
     */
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

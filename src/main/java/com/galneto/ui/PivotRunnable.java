/*
 * Sets textImage's pivot to 80% of its width and 30% of its height; a 200 by 100 view gets (160,
 * 30), so this must run after layout.
 */
package com.galneto.ui;

class PivotRunnable implements Runnable {

    final CoolingSnowTransitionAnimation animation;

    PivotRunnable(CoolingSnowTransitionAnimation animation) {
        this.animation = animation;
    }

    public void run()
    {
        animation.textImage.setPivotX(animation.textImage.getWidth() * 0.8F);
        animation.textImage.setPivotY(animation.textImage.getHeight() * 0.3F);
    }
}

/*
 * Maps each interpolation input through the shared Easing instance, passing 1.0 as the second
 * argument, for LonglastCoolingActivity animations.
 */
package com.galneto.ui;

import android.view.animation.Interpolator;

class CoolingInterpolator implements Interpolator {
    final LonglastCoolingActivity activity;

    CoolingInterpolator(LonglastCoolingActivity activity)
    {
        this.activity = activity;
    }

    public float getInterpolation(float input)
    {
        return com.df.cooler.support.Easing.getInstance().ease(input, 1.0F);
    }
}

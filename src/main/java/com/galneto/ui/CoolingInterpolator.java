package com.galneto.ui;

import android.view.animation.Interpolator;

class CoolingInterpolator implements Interpolator {
    final LonglastCoolingActivity activity;

    CoolingInterpolator(LonglastCoolingActivity longlastcoolingactivity)
    {
        activity = longlastcoolingactivity;
    }

    /**
     * Maps progress through the shared Easing instance, with 1.0 as the second argument.
     * activity is not used.
     */
    public float getInterpolation(float f)
    {
        return com.df.cooler.support.Easing.getInstance().ease(f, 1.0F);
    }
}

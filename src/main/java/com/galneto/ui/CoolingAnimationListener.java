/*
 * Handles one icon's fly-off animation in LonglastCoolingActivity. At start it hides iconView and
 * sets speedUp, which makes RotationUpdateListener spin faster. At end it hands cleanup to
 * CoolingViewRemover.
 */
package com.galneto.ui;

import android.view.View;
import android.view.animation.Animation;

import com.df.cooler.support.Logger;

class CoolingAnimationListener implements Animation.AnimationListener {
    final LonglastCoolingActivity activity;
    final View view;

    CoolingAnimationListener(LonglastCoolingActivity activity, View view) {
        this.activity = activity;
        this.view = view;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        Logger.debug("BoosterTask_1", "onAnimationEnd:");
        // Posted rather than run here, so the view is removed after this callback has returned.
        this.activity.rootView.post(new CoolingViewRemover(this));
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationStart(Animation animation) {
        this.activity.iconView.setVisibility(View.INVISIBLE);
        this.activity.speedUp = true;
    }
}

package com.galneto.ui;

import android.animation.ValueAnimator;

/**
 * Spins the cooling view a little each frame.
 */
class RotationUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    final LonglastCoolingActivity activity;

    RotationUpdateListener(LonglastCoolingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator valueAnimator) {
        if (this.activity.stopRequested) {
            // endProgress ramps by 2 per frame within 0 to 20.
            this.activity.endProgress = Math.min(this.activity.endProgress + 2.0f, 20.0f);
        } else {
            this.activity.endProgress = Math.max(this.activity.endProgress - 2.0f, 0.0f);
        }
        // So each frame turns 10 to 30 degrees. Example: 350 + 10 + 20 = 380, and 380 % 360 = 20.
        this.activity.startProgress = (this.activity.startProgress + 10.0f + this.activity.endProgress) % 360.0f;
        this.activity.animationView.setRotation(this.activity.startProgress);
    }
}

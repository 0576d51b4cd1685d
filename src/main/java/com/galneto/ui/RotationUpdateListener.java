/*
 * Spins LonglastCoolingActivity's animationView on each animator frame. The angle grows by 10
 * degrees plus extraSpeed, which rises while speedUp is set and falls once it is cleared.
 */
package com.galneto.ui;

import android.animation.ValueAnimator;

class RotationUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    final LonglastCoolingActivity activity;

    RotationUpdateListener(LonglastCoolingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator valueAnimator) {
        if (this.activity.speedUp) {
            // extraSpeed ramps by 2 per frame within 0 to 20.
            this.activity.extraSpeed = Math.min(this.activity.extraSpeed + 2.0f, 20.0f);
        } else {
            // Falls back by 2 per frame, so a full 20 settles to 0 after ten frames.
            this.activity.extraSpeed = Math.max(this.activity.extraSpeed - 2.0f, 0.0f);
        }
        // Keeps the angle in [0,360): at 355 with extraSpeed 20, (355 + 10 + 20) % 360 = 25.
        this.activity.rotation = (this.activity.rotation + 10.0f + this.activity.extraSpeed) % 360.0f;
        this.activity.animationView.setRotation(this.activity.rotation);
    }
}

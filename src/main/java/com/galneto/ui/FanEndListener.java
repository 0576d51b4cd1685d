/*
 * When the view animation it listens to ends, fades out and hides snowBackground and swaps
 * animationImage to the check-mark drawable. It also hides textImage and flips animationLayout
 * horizontally over 800 ms, with checkAnimListener attached.
 */
package com.galneto.ui;

import android.animation.ObjectAnimator;
import android.view.View;
import android.view.animation.Animation;

import com.clean.cooler.R;

class FanEndListener implements Animation.AnimationListener {

    final CoolingSnowTransitionAnimation animation;

    FanEndListener(CoolingSnowTransitionAnimation animation) {
        this.animation = animation;
    }

    public void onAnimationEnd(Animation leafAnimation)
    {
        ObjectAnimator fadeOut = ObjectAnimator.ofFloat(animation.snowBackground, "alpha", new float[] {
            1.0F, 0.0F
        });
        fadeOut.setDuration(500L);
        fadeOut.start();
        animation.snowBackground.setVisibility(View.GONE);
        animation.animationImage.setBackgroundResource(R.drawable.fan_animation_check_mark);
        animation.textImage.setVisibility(View.GONE);
        // scaleX goes 1 to 0 to 1, so the layout narrows to nothing at about 400 ms and widens
        // back with the check-mark drawable already set.
        ObjectAnimator flip = ObjectAnimator.ofFloat(animation.animationLayout, "scaleX", new float[] {
            1.0F, 0.0F, 1.0F
        });
        flip.setDuration(800L);
        flip.addListener(animation.checkAnimListener);
        flip.start();
    }

    public void onAnimationRepeat(Animation leafAnimation)
    {
    }

    public void onAnimationStart(Animation leafAnimation)
    {
    }
}

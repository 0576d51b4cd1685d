package com.galneto.ui;

import android.animation.ObjectAnimator;
import android.view.animation.Animation;

import com.clean.cooler.R;

class FanEndListener implements Animation.AnimationListener {

    final CoolingSnowTransitionAnimation animation;

    FanEndListener(CoolingSnowTransitionAnimation coolingsnowtransitionanimation) {
        animation = coolingsnowtransitionanimation;
    }

    /**
     * When the fan finishes, this fades the snow background, swaps in the check mark and flips
     * the layout horizontally.
     */
    public void onAnimationEnd(Animation animation1)
    {
        android.animation.ObjectAnimator objectanimator = ObjectAnimator.ofFloat(animation.snowBackground, "alpha", new float[] {
            1.0F, 0.0F
        });
        objectanimator.setDuration(500L);
        objectanimator.start();
        animation.snowBackground.setVisibility(8);
        animation.animationImage.setBackgroundResource(R.drawable.fan_animation_check_mark);
        animation.textImage.setVisibility(8);
        // scaleX going 1, 0, 1 over 800 ms squeezes the layout to nothing and back, so the new
        // image appears as it reopens. checkAnimListener runs when this ends.
        android.animation.ObjectAnimator objectanimator1 = ObjectAnimator.ofFloat(animation.animationLayout, "scaleX", new float[] {
            1.0F, 0.0F, 1.0F
        });
        objectanimator1.setDuration(800L);
        objectanimator1.addListener(animation.checkAnimListener);
        objectanimator1.start();
    }

    public void onAnimationRepeat(Animation animation1)
    {
    }

    public void onAnimationStart(Animation animation1)
    {
    }
}

package com.galneto.ui;

import android.animation.ValueAnimator;

class SlideUpdateListener implements ValueAnimator.AnimatorUpdateListener {

    final CoolingSlideRunnable slideRunnable;

    SlideUpdateListener(CoolingSlideRunnable coolingsliderunnable) {
        slideRunnable = coolingsliderunnable;
    }

    public void onAnimationUpdate(ValueAnimator valueanimator)
    {
        // The value is truncated to whole pixels so both views stay in step; for example,
        // 123.7 becomes 123.
        int i = (int)Float.parseFloat(valueanimator.getAnimatedValue().toString());
        slideRunnable.topView.setTranslationY((float)i * 1.0F);
        slideRunnable.bottomView.setTranslationY(i);
    }
}

/*
 * Makes the whitelist mask image visible in the adapter's activity and plays a 300 ms scale on it.
 * AppCheckAdapter.postMaskAnimation posts it after a delay.
 */
package com.galneto.ui;

import android.app.Activity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;

import com.clean.cooler.R;

class ShowMaskRunnable implements Runnable {
    final AppCheckAdapter adapter;

    ShowMaskRunnable(AppCheckAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void run() {
        ImageView maskView = (ImageView) ((Activity) adapter.context).findViewById(R.id.checkcpu_whitelist_icon_masking);
        maskView.setVisibility(View.VISIBLE);
        // X scales from 0.8 to 0.1 while Y stays at 0.7, around a pivot at 90% of the view's width
        // and height. The view therefore narrows toward its right side, and fillAfter keeps the
        // final scale.
        ScaleAnimation maskAnimation = new ScaleAnimation(
                0.8f, 0.1f,
                0.7f, 0.7f,
                Animation.RELATIVE_TO_SELF, 0.9f,
                Animation.RELATIVE_TO_SELF, 0.9f);
        maskAnimation.setFillAfter(true);
        maskAnimation.setDuration(300);
        maskView.startAnimation(maskAnimation);
    }
}

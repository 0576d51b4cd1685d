package com.galneto.ui;

import android.view.View;
import android.view.animation.Animation;

/**
 * Takes the flying icon off the content root once its flight to the whitelist button ends. The
 * removal is posted, because a view may not leave its parent inside its own animation callback.
 */
class AppIconAnimationListener implements Animation.AnimationListener {
    final AppCheckAdapter adapter;
    final View view;

    AppIconAnimationListener(AppCheckAdapter adapter, View view) {
        this.adapter = adapter;
        this.view = view;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        adapter.handler.post(new RemoveViewRunnable(this));
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}

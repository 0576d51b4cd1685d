/*
 * Shows MoreActivity's progress view while an ad loads and hides it when the load succeeds or
 * fails.
 */
package com.galneto.ui;

import android.view.View;

import com.library.ad.core.LifecycleListener;

class MoreAdListener extends LifecycleListener.LifecycleListenerAdapter {
    final MoreActivity activity;

    MoreAdListener(MoreActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStarted() {
        this.activity.progressView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onSucceeded() {
        this.activity.progressView.setVisibility(View.GONE);
        // The ad title appears only if the container really holds a child view after success, so a
        // success with nothing added shows no title.
        if (this.activity.adContainer.getChildAt(0) != null) {
            this.activity.adTitle.setVisibility(View.VISIBLE);
        } else {
            this.activity.adTitle.setVisibility(View.GONE);
        }
    }

    @Override
    public void onFailed() {
        this.activity.progressView.setVisibility(View.GONE);
    }
}

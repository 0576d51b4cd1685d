/*
 * Links a row's two collapse steps. getView starts a width collapse with this listener; when that
 * ends, this listener hides the toggle and starts a height collapse of the same row, with
 * ItemAnimationEndListener waiting for the end.
 */
package com.galneto.ui;

import android.view.View;
import android.view.animation.Animation;

class MaskAnimationListener implements Animation.AnimationListener {
    final View view;
    final AppCheckAdapter adapter;

    MaskAnimationListener(AppCheckAdapter adapter, View view) {
        this.adapter = adapter;
        this.view = view;
    }

    @Override
    public void onAnimationStart(Animation animation) {
        // If the previous removal has not finished (animationIdle is false), its first app is
        // removed here, before this removal claims the idle flag.
        if (!adapter.animationIdle && adapter.apps != null && adapter.apps.size() > 0) {
            adapter.apps.remove(0);
        }
        adapter.animationIdle = false;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // toggleListener must already be set, because it is called without a null check.
        adapter.toggleListener.onHide();
        adapter.animateItemRemoval(view, adapter.modes.zero, adapter.modes.one, new ItemAnimationEndListener(this));
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}

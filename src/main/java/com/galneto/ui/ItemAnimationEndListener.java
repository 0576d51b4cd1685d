/*
 * Runs when a row's height collapse ends. It marks the adapter idle, removes the first app, flags
 * the collapsed row's holder as bound so getView never recycles it, stops entrance animations and
 * rebinds the list.
 */
package com.galneto.ui;

import android.view.animation.Animation;

class ItemAnimationEndListener implements Animation.AnimationListener {
    final MaskAnimationListener parent;

    ItemAnimationEndListener(MaskAnimationListener parent) {
        this.parent = parent;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        parent.adapter.animationIdle = true;
        // Because of this size check, an empty list is left unchanged.
        if (parent.adapter.apps.size() > 0) {
            parent.adapter.apps.remove(0);
        }
        ((AppCheckAdapter.ViewHolder) parent.view.getTag()).bound = true;
        parent.adapter.animateItems = false;
        parent.adapter.notifyDataSetChanged();
    }
}

/*
 * When the snow transition animator ends, hides the snow view and shows CoolingActivity's action
 * bar, result view, title and right button. It then pops the check icon in from 10% scale and zero
 * alpha to full over 300 ms, using the activity's animatorListener, and releases the media player.
 */
package com.galneto.ui;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

class TransitionEndListener extends AnimatorListenerAdapter {

  final CoolingActivity activity;
  final CoolingSnowTransitionAnimation snowView;

  TransitionEndListener(CoolingActivity activity, CoolingSnowTransitionAnimation snowAnimationView) {
    this.activity = activity;
    this.snowView = snowAnimationView;
  }

  @Override
  public void onAnimationEnd(Animator animation) {
    snowView.setVisibility(View.GONE);
    activity.actionBar.setVisibility(View.VISIBLE);
    activity.resultView.setVisibility(View.VISIBLE);
    // resultBody starts fully transparent, and nothing in this listener brings it back.
    activity.resultBody.setAlpha(0);
    activity.titleView.setVisibility(View.VISIBLE);
    activity.rightButton.setVisibility(View.VISIBLE);
    activity.checkIcon.setAlpha(0.0f);
    activity.checkIcon.setScaleX(0.1f);
    activity.checkIcon.setScaleY(0.1f);
    activity.checkIcon.setVisibility(View.VISIBLE);
    activity.checkIcon.animate().scaleX(1).scaleY(1).alpha(1.0f).setDuration(300).setListener(activity.animatorListener).start();
    activity.releasePlayer();
  }
}

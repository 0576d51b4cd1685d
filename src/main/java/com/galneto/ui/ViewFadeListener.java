/*
 * Hides its view as soon as the animation starts and, when refreshOnEnd is set, calls
 * notifyCoolingFinished once the animation ends.
 */
package com.galneto.ui;

import android.view.View;
import android.view.animation.Animation;

class ViewFadeListener implements Animation.AnimationListener {
	final CheckCpuActivity activity;
	final View view;
	final boolean refreshOnEnd;
	
	ViewFadeListener(CheckCpuActivity activity, View view, boolean refreshOnEnd) {
		this.activity = activity;
		this.view = view;
		this.refreshOnEnd = refreshOnEnd;
	}
	
	@Override
	public void onAnimationStart(Animation animation) {
		view.setVisibility(View.GONE);
	}
	
	@Override
	public void onAnimationRepeat(Animation animation) {}
	@Override
	public void onAnimationEnd(Animation animation) {
		// With refreshOnEnd false, the end of the animation does nothing.
		if (refreshOnEnd) {
			activity.notifyCoolingFinished();
		}
	}
}

/*
 * Hides the given text and the tips text while the animation runs. At the start it also builds a
 * floating AppCheckAdapter and shows the floating window. At the end it starts percentAnimator and
 * finishes the activity.
 */
package com.galneto.ui;

import android.animation.Animator;
import android.view.View;
import android.widget.TextView;

class CheckCpuTransitionListener implements Animator.AnimatorListener {
	
	final CheckCpuActivity activity;
	final TextView textView;
	
	CheckCpuTransitionListener(CheckCpuActivity activity, TextView textView) {
		this.activity = activity;
		this.textView = textView;
	}

	@Override
	public void onAnimationStart(Animator animation) {
		textView.setVisibility(View.GONE);
		activity.animTipsText.setVisibility(View.GONE);
		// The adapter is built from apps, currentState and temperature as they stand when the
		// animation starts.
		activity.floatAdapter = new AppCheckAdapter(activity, activity.apps,
				activity.currentState, activity.temperature);

		activity.showFloatingWindow();
	}

	@Override
	public void onAnimationRepeat(Animator animation) {
		textView.setVisibility(View.GONE);
		activity.animTipsText.setVisibility(View.GONE);
	}

	@Override
	public void onAnimationCancel(Animator animation) {
	}

	@Override
	public void onAnimationEnd(Animator animation) {
		activity.percentAnimator.start();
		activity.finish();
	}
}

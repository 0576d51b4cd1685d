package com.galneto.ui;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

/**
 * Moves on from the analysis once ResultRunnable has built launchIntent: the looping animation is
 * stopped at its next pass, and its end opens the chosen result screen.
 */
class TranslateAnimatorListener extends AnimatorListenerAdapter {

	AnalyseActivity activity;

	TranslateAnimatorListener(AnalyseActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onAnimationRepeat(Animator animation) {
		// A loop started after the result arrived (for example on returning to the screen).
		if (activity.launchIntent != null) {
			animation.cancel();
		}
	}

	@Override
	public void onAnimationEnd(Animator animation) {
		if (activity.launchIntent != null && !activity.isFinishing()) {
			activity.startActivity(activity.launchIntent);
			activity.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
			activity.finish();
		}
	}

}

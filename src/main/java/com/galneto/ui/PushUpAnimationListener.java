package com.galneto.ui;

import android.view.View;
import android.view.animation.Animation;
import android.widget.TextView;

/**
 * Keeps the analysing text hidden once it has been pushed up and out.
 */
class PushUpAnimationListener implements Animation.AnimationListener {

	AnalyseActivity activity;
	TextView textView;

	PushUpAnimationListener(AnalyseActivity activity, TextView textView) {
		super();
		this.activity = activity;
		this.textView = textView;
	}

	@Override
	public void onAnimationStart(Animation animation) {
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		textView.setVisibility(View.INVISIBLE);
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}

}

/*
 * Applies each animated value to the view's X and Y scale alike, parsing it from its string form
 * so any numeric animator value works.
 */
package com.galneto.ui;

import android.animation.ValueAnimator;
import android.view.View;

class ScaleUpdateListener implements ValueAnimator.AnimatorUpdateListener {
	
	final CheckCpuActivity activity;
	final View view;
	
	ScaleUpdateListener(CheckCpuActivity act, View v) {
		activity = act;
		view = v;
	}

	@Override
	public void onAnimationUpdate(ValueAnimator animation) {
		view.setScaleX(Float
				.parseFloat(animation.getAnimatedValue().toString()));
		view.setScaleY(Float
				.parseFloat(animation.getAnimatedValue().toString()));
	}
}

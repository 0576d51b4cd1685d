/*
 * Moves the light and alpha images with each animated value, offset 6 dp upward, and starts the
 * activity's push-up animation once the value's magnitude passes a threshold derived from the
 * phone image height.
 */
package com.galneto.ui;

import android.animation.ValueAnimator;

import com.clean.cooler.R;
import com.df.cooler.support.DeviceUtils;

class AnalyseAnimationUpdateListener implements ValueAnimator.AnimatorUpdateListener {

	AnalyseActivity activity;

	AnalyseAnimationUpdateListener(AnalyseActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onAnimationUpdate(ValueAnimator animation) {
		try {
			activity.lightImage
					.setTranslationY(Float.parseFloat(animation.getAnimatedValue().toString())
							- DeviceUtils.dpToPx(activity, 6));
			activity.alphaImage
					.setTranslationY(Float.parseFloat(animation.getAnimatedValue().toString())
							- DeviceUtils.dpToPx(activity, 6));
			int maxPhoneHeight = activity.phoneImage.getHeight();
			// Threshold example: phone height 800 px and margin 20 px give |−820| = 820, minus 100
			// dp (200 px at density 2) leaves 620; a value of −620 or beyond triggers it.
			double indexTransY = Math.abs(-maxPhoneHeight
					- activity.getResources().getDimensionPixelOffset(R.dimen.analyse_lightmargin))
					- DeviceUtils.dpToPx(activity, 100);
			// start the push-up animation once the light has moved far enough
			if (Math.abs(Float.parseFloat(animation.getAnimatedValue().toString())) >= indexTransY
					&& !activity.animating) {
				// Set before the call so later frames fail the check and the push-up animation
				// starts only once.
				activity.animating = true;
				activity.startPushUpAnimation();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}

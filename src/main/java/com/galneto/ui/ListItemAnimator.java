/*
 * Slides the visible list rows to the right while fading them, with each row starting later than
 * the one before. The activity's animationListener is attached to the last row's animation.
 */
package com.galneto.ui;

import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;

class ListItemAnimator implements Runnable {
	final CheckCpuActivity activity;

	ListItemAnimator(CheckCpuActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.adapter.setPivot(activity.listView
				.getLastVisiblePosition());
		activity.adapter.notifyDataSetChanged();

		int numCount = activity.listView.getChildCount() + 1;

		for (int m = 0; m < numCount; m++) {
			AnimationSet animSet = new AnimationSet(true);

			AlphaAnimation alphaAnimation = new AlphaAnimation(1f, 0.3f);
			animSet.addAnimation(alphaAnimation);

			TranslateAnimation translateAnimation = new TranslateAnimation(
					Animation.RELATIVE_TO_SELF, 0f,
					Animation.RELATIVE_TO_SELF, 1f,
					Animation.RELATIVE_TO_SELF, 0f,
					Animation.RELATIVE_TO_SELF, 0f);
			animSet.addAnimation(translateAnimation);

			AccelerateInterpolator accInterpolator = new AccelerateInterpolator();
			animSet.setInterpolator(accInterpolator);

			// The delay d grows as 200·log10(m+1), capped at 200, and sets both the run length 300
			// − d and the start offset 2d. Row 0 runs 300 ms at once, row 1 runs 239 ms after 120
			// ms, and row 9 and beyond run 100 ms after 400 ms.
			float duration = ((float) (200 * Math.log10(m + 1)));
			if (duration > 200) {
				duration = 200;
			}
			int durationLong = (int) ((300 - duration));
			int startOffset = (int) (duration * 2f);

			animSet.setDuration(durationLong);
			animSet.setStartOffset(startOffset);
			animSet.setFillAfter(true);

			try {
				activity.listView.getChildAt(m)
						.startAnimation(animSet);
				// Only the last existing child's animation gets the listener.
				if (m == activity.listView.getChildCount() - 1) {
					animSet.setAnimationListener(activity.animationListener);
				}
			} catch (Exception e) {
				// the loop runs one past the last child, which has no view
			}
		}
	}
}

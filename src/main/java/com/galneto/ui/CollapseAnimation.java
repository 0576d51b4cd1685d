/*
 * Shrinks a row's layout height linearly to zero and hides it at the end; willChangeBounds tells
 * the framework the view's bounds change.
 */
package com.galneto.ui;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Transformation;

class CollapseAnimation extends Animation {
	CheckListAdapter adapter;
	View view;
	int height;

	CollapseAnimation(CheckListAdapter adapter, View view, int height) {
		super();
		this.adapter = adapter;
		this.view = view;
		this.height = height;
	}

	@Override
	protected void applyTransformation(float interpolatedTime, Transformation transformation) {
		if (interpolatedTime == 1.0f) {
			view.setVisibility(View.GONE);
		} else {
			// Example: height 120 at time 0.25 gives 120 − 30 = 90 px; requestLayout applies the
			// new height.
			view.getLayoutParams().height = height - (int) (height * interpolatedTime);
			view.requestLayout();
		}
	}

	@Override
	public boolean willChangeBounds() {
		return true;
	}
}

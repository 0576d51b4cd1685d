/*
 * Piecewise linear easing: slope 8/9 below 0.9, then slope 2; at 0.9 both branches give 0.8, and
 * an input of 1 maps to 1.
 */
package com.galneto.ui;

import android.view.animation.Interpolator;

class CheckCpuInterpolator implements Interpolator {

	CheckCpuActivity activity;

	CheckCpuInterpolator(CheckCpuActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public float getInterpolation(float input) {
		return input < 0.9f ? 8.0f * input / 9.0f : 2.0f * input - 1.0f;
	}

}

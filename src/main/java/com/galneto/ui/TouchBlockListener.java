/*
 * Consumes every touch on the view it is set on by returning true, so the view's own touch
 * handling never runs.
 */
package com.galneto.ui;

import android.annotation.SuppressLint;
import android.view.MotionEvent;
import android.view.View;

class TouchBlockListener implements View.OnTouchListener {
	
	final CheckCpuActivity activity;
	
	TouchBlockListener(CheckCpuActivity act) {
		activity = act;
	}

	@SuppressLint("ClickableViewAccessibility")
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		return true;
	}
}

package com.galneto.ui;

import android.annotation.SuppressLint;
import android.view.MotionEvent;
import android.view.View;

class CheckCpuTouchListener implements View.OnTouchListener {

	CheckCpuActivity activity;
	boolean passThrough;

	CheckCpuTouchListener(CheckCpuActivity activity, boolean passThrough) {
		super();
		this.activity = activity;
		this.passThrough = passThrough;
	}

	@SuppressLint("ClickableViewAccessibility")
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// Consumes every touch when built with passThrough false, and passes touches on when it is
		// true.
		return !passThrough;
	}

}

package com.galneto.ui;

import android.annotation.SuppressLint;
import android.view.MotionEvent;
import android.view.View;

class CheckCpuTouchListener implements View.OnTouchListener {

	CheckCpuActivity activity;
	boolean blocked;

	CheckCpuTouchListener(CheckCpuActivity activity, boolean blocked) {
		super();
		this.activity = activity;
		this.blocked = blocked;
	}

	@SuppressLint("ClickableViewAccessibility")
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// Consumes every touch when built with blocked false, and passes touches on when it is
		// true.
		return !blocked;
	}

}

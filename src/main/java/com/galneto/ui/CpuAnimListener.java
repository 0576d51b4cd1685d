/*
 * Links a CheckCpuActivity animation to its floating overlay. On start it adds the activity's
 * float view to the window manager and puts the list adapter into masking mode, hiding the list
 * when AppConfig.hideFloatList is set. On end it moves on to the cooling screen.
 */
package com.galneto.ui;

import android.animation.Animator;
import android.graphics.Color;
import android.view.View;

import com.df.cooler.config.AppConfig;

/**
 * CheckCPUActivity 动画监听器
 */
class CpuAnimListener implements Animator.AnimatorListener {

	final CheckCpuActivity activity;

	CpuAnimListener(CheckCpuActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onAnimationCancel(Animator animation) {
	}

	@Override
	public void onAnimationEnd(Animator animation) {
		activity.startCoolingActivity();
	}

	@Override
	public void onAnimationRepeat(Animator animation) {

	}

	@Override
	public void onAnimationStart(Animator animation) {
		try {
			// A failure to add the overlay is only printed; the steps below still run.
			activity.windowManager.addView(activity.floatView, activity.floatLayoutParams);
		} catch (Exception e) {
			e.printStackTrace();
		}
		// 已点击时隐藏列表并将悬浮窗背景透明化
		if (AppConfig.hideFloatList) {
			activity.floatListView.setVisibility(View.GONE);
			activity.floatView.setBackgroundColor(Color.TRANSPARENT);
		}
		activity.floatAdapter.setMasking(true);
	}

}

/*
 * Turns each animated percentage of CheckCpuActivity's progress animation into screen updates: the
 * percent text, a background color blended by progress, and step-by-step marking of apps in the
 * floating list through the shared static progressCount.
 */
package com.galneto.ui;

import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.view.View;

import com.clean.cooler.R;
import com.df.cooler.support.DeviceUtils;

/**
 * CheckCpuActivity 进度动画监听类
 */
class CpuAnimUpdateListener implements ValueAnimator.AnimatorUpdateListener {

	final int baseProgress;
	final float ratio;
	final CheckCpuActivity activity;

	CpuAnimUpdateListener(CheckCpuActivity activity, int baseProgress, float ratio) {
		this.activity = activity;
		this.baseProgress = baseProgress;
		this.ratio = ratio;
	}

	@SuppressLint("InlinedApi")
	@Override
	public void onAnimationUpdate(ValueAnimator valueAnimator) {
		int result = Integer.parseInt(valueAnimator.getAnimatedValue().toString());
		// The second tip appears once progress is more than 50 points past baseProgress.
		if (result > baseProgress + 50) {
			activity.floatTipsText.setText(activity.getResources().getString(R.string.masking_anim_tip2));
		}
		activity.animPercentText.setText(result + "%");
		activity.animPercentText.setVisibility(View.VISIBLE);
		activity.floatAnimLayout.setBackgroundColor(DeviceUtils.blendColors(
				activity.getResources().getColor(R.color.old_background_blue),
				activity.getResources().getColor(R.color.anim_startcolor), result));

		float count;
		// Progress becomes a step count; with ratio 25, 60% gives 2.4. For a single app on the
		// first step, the divisor shrinks to three quarters and 1 is subtracted, so 60 / 18.75 - 1
		// = 2.2.
		if (activity.apps.size() > 1 || CheckCpuActivity.progressCount != 0) {
			count = (float) result / ratio;
		} else {
			count = (float) result / (3F * ratio / 4F) - 1F;
		}

		// Each frame raises progressCount by at most one, so it trails the computed count instead
		// of jumping.
		if (count > CheckCpuActivity.progressCount) {
			// 没有应用时只做背景渐变色
			if (activity.apps.size() > 0) {
				activity.floatAdapter.setAnimating(true);
				CheckCpuActivity.progressCount++;
			}
		}
		if (result == 100) {
			activity.apps.clear();
			activity.floatAdapter.notifyDataSetChanged();
		}
	}
}

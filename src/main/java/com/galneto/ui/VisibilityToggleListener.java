/*
 * Shows or hides the activity's floatProgressView on the adapter's show and hide callbacks,
 * changing visibility only when isShown differs from the wanted state.
 */
package com.galneto.ui;

import android.view.View;

class VisibilityToggleListener implements AppCheckAdapter.ToggleListener {
	
	final CheckCpuActivity activity;
	
	VisibilityToggleListener(CheckCpuActivity act) {
		activity = act;
	}

	@Override
	public void onShow() {
		if (!activity.floatProgressView.isShown()) {
			activity.floatProgressView
					.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void onHide() {
		if (activity.floatProgressView.isShown()) {
			activity.floatProgressView.setVisibility(View.GONE);
		}
	}
}

/*
 * Runs on the UI thread after a selection change and brings the CPU check screen in line with the
 * apps list. It counts checked apps to enable or grey out both clean buttons, then rewrites the
 * tips or number text according to the activity's currentState.
 */
package com.galneto.ui;

import com.clean.cooler.R;
import com.df.cooler.data.Application;

class CheckCpuUiUpdater implements Runnable {
	
	final CheckCpuSelectionListener listener;
	
	CheckCpuUiUpdater(CheckCpuSelectionListener listener) {
		this.listener = listener;
	}

	@Override
	public void run() {
		int checkedCount = 0;
		// A null list counts as zero checked, which disables both buttons.
		if (listener.activity.apps != null) {
			for (Application app : listener.activity.apps) {
				checkedCount = app.isChecked ? ++checkedCount : checkedCount;
			}
		}
		listener.activity.cleanButton.setEnabled(checkedCount > 0);
		listener.activity.twoButtonClean.setEnabled(checkedCount > 0);

		if (checkedCount > 0) {
			// The blue background goes only on a button that is on screen, while the grey one goes
			// on both regardless.
			if (listener.activity.twoButtonClean.isShown()) {
				listener.activity.twoButtonBackground
						.setBackgroundDrawable(listener.activity.getResources().getDrawable(
								R.drawable.button_blue_style));
			}
			if (listener.activity.cleanButton.isShown()) {
				listener.activity.singleButtonBackground
						.setBackgroundDrawable(listener.activity.getResources().getDrawable(
								R.drawable.button_blue_style));
			}
		} else {
			listener.activity.twoButtonBackground
					.setBackgroundDrawable(listener.activity.getResources().getDrawable(
							R.drawable.button_ash_after_click));
			listener.activity.singleButtonBackground
					.setBackgroundDrawable(listener.activity.getResources().getDrawable(
							R.drawable.button_ash_after_click));
		}

		// States 1 and 2 put the adapter's checked count into the clean or optimize tips, and
		// states 3 and 4 show it as a bare number; any other state except 7 leaves the text as it
		// is.
		if (listener.activity.currentState == 1) {
			listener.activity.tipsTextView.setText(listener.activity.getResources().getString(
					R.string.checkcpu_tips_clean,
					""
							+ listener.activity.adapter.getCheckedApps(listener.activity.apps).size()));
		} else if (listener.activity.currentState == 2) {
			listener.activity.tipsTextView.setText(listener.activity.getResources().getString(
					R.string.checkcpu_tips_optimize,
					""
							+ listener.activity.adapter.getCheckedApps(listener.activity.apps).size()));
		}

		if (listener.activity.currentState == 3 || listener.activity.currentState == 4) {
			listener.activity.numberTextView
					.setText(""
							+ listener.activity.adapter.getCheckedApps(listener.activity.apps).size());
		}
		if (listener.activity.currentState == 7) {

			// State 7 shows the special-checked tip when filterCheckedApps yields any app, and
			// otherwise the special tip with the full list size.
			if (listener.activity.filterCheckedApps(listener.activity.apps) != null
					&& listener.activity.filterCheckedApps(listener.activity.apps).size() > 0) {
				listener.activity.tipsTextView.setText(listener.activity.getResources().getString(
						R.string.checkcpu_tips_special_checked));
			} else {
				listener.activity.tipsTextView.setText(listener.activity.getResources().getString(
						R.string.checkcpu_tips_special,
						String.valueOf(listener.activity.apps.size())));
			}
		}
	}
}

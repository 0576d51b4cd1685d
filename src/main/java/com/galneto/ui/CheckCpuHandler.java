/*
 * Handles messages posted back to the CPU check activity. Code 100 re-binds masking touch and any
 * other code finishes cooling. MSG_COOLING_DONE also updates the entry count and stats.
 */
package com.galneto.ui;

import android.os.Handler;
import android.os.Message;

import com.df.cooler.utils.SettingsStore;

class CheckCpuHandler extends Handler {
	final CheckCpuActivity activity;
	
	CheckCpuHandler(CheckCpuActivity act) {
		super();
		activity = act;
	}

	@Override
	public void handleMessage(Message message) {
		if (message != null
				&& message.what == 100) {
			activity.bindMaskingTouch(true);
		} else {
			activity.notifyCoolingFinished();
		}

		if (message.what == CheckCpuActivity.MSG_COOLING_DONE) {
			int displayCount = SettingsStore
					.getEnterAppNumber();
			// The count rises only while it is 5 or less, so it tops out at 6.
			if (displayCount <= 5) {
				displayCount++;
				SettingsStore.setEnterAppNumber(displayCount);
			}

			MainActivity.badgeShown = false;

			if (activity.isPaused) {
				return;
			}
			activity.recordCoolingStats();
		}
	}
}

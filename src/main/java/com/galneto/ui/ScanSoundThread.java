/*
 * Plays the scan sound on its own thread and stores the player on AnalyseActivity; only when a
 * player is returned does it register a completion listener that stops it.
 */
package com.galneto.ui;

import com.clean.cooler.R;
import com.df.cooler.support.DeviceUtils;

class ScanSoundThread extends Thread {

	AnalyseActivity activity;

	ScanSoundThread(AnalyseActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.player = DeviceUtils.playSound(R.raw.scan);
		if (activity.player != null) {
			activity.player.setOnCompletionListener(new ScanSoundCompletionListener(this));
		}
	}
}

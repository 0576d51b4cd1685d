/*
 * When the scan sound finishes, tells the AnalyseActivity that owns the thread to stop its player.
 */
package com.galneto.ui;

import android.media.MediaPlayer;

class ScanSoundCompletionListener implements MediaPlayer.OnCompletionListener {

	ScanSoundThread thread;

	ScanSoundCompletionListener(ScanSoundThread thread) {
		super();
		this.thread = thread;
	}

	@Override
	public void onCompletion(MediaPlayer mp) {
		thread.activity.stopPlayer();
	}

}

/*
 * TimerTask whose run hops from the timer thread to the activity's UI thread with a
 * TimeoutRunnable.
 */
package com.galneto.ui;

import java.util.TimerTask;

class TimeoutTask extends TimerTask {

	AnalyseActivity activity;

	TimeoutTask(AnalyseActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.runOnUiThread(new TimeoutRunnable(this));
	}

}

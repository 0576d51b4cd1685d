/*
 * On the UI thread, starts the translate animation only while translateAnimator is null.
 */
package com.galneto.ui;

class TimeoutRunnable implements Runnable {

	TimeoutTask task;

	TimeoutRunnable(TimeoutTask task) {
		super();
		this.task = task;
	}

	@Override
	public void run() {
		if (task.activity.translateAnimator == null) {
			task.activity.startTranslateAnimation();
		}
	}

}

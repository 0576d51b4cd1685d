package com.galneto.ui;

import android.content.Intent;

/**
 * Leaves the splash screen: opens the main screen and closes the splash.
 */
class DelayedStartRunnable implements Runnable {

	WelcomeActivity activity;

	DelayedStartRunnable(WelcomeActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.startActivity(new Intent(activity, MainActivity.class));
		activity.finish();
	}

}

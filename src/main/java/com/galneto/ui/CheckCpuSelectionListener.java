/*
 * Forwards selection changes to the UI thread as a CheckCpuUiUpdater, which reads the activity
 * back through this listener.
 */
package com.galneto.ui;

class CheckCpuSelectionListener implements AppCheckAdapter.SelectionCallback {
	
	final CheckCpuActivity activity;
	
	CheckCpuSelectionListener(CheckCpuActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSelectionChanged() {
		activity.runOnUiThread(new CheckCpuUiUpdater(this));
	}
}

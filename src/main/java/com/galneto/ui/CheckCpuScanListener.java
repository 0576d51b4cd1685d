package com.galneto.ui;

class CheckCpuScanListener implements AppCheckAdapter.SelectionCallback {
	
	final CheckCpuActivity activity;
	
	CheckCpuScanListener(CheckCpuActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSelectionChanged() {
		// Selection changes may arrive off the UI thread, so the refresh is posted to it.
		activity.runOnUiThread(new CheckCpuUiUpdater(this));
	}
}

/*
 * Answers adapter data changes by posting a CheckedCountUpdater to the white list activity's UI
 * thread.
 */
package com.galneto.ui;

class ListChangeListener implements CheckListAdapter.OnDataChangedListener {

	WhiteListActivity activity;

	ListChangeListener(WhiteListActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onDataChanged() {
		activity.runOnUiThread(new CheckedCountUpdater(this));
	}

}

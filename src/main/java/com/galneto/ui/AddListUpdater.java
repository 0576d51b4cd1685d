/*
 * Relays check-list data changes to the activity's UI thread as a ButtonStateUpdater built around
 * this listener.
 */
package com.galneto.ui;

class AddListUpdater implements CheckListAdapter.OnDataChangedListener {
	
	final AddListActivity activity;
	
	AddListUpdater(AddListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onDataChanged() {
		activity.runOnUiThread(new ButtonStateUpdater(this));
	}

}

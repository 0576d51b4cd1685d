/*
 * Copies a checkbox's new state into the item at its bound position, then calls notifyChecked so
 * the count listener and the list both refresh.
 */
package com.galneto.ui;

import android.widget.CompoundButton;

class CheckListCheckBoxListener implements CompoundButton.OnCheckedChangeListener {

	CheckListAdapter adapter;
	int position;

	CheckListCheckBoxListener(CheckListAdapter adapter, int position) {
		super();
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		adapter.items.get(position).isChecked = isChecked;
		adapter.notifyChecked();
	}

}

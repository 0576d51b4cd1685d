/*
 * Toggles the checked flag of the item at its bound position when the row is tapped; notifyChecked
 * then redraws the checkbox and informs the listener.
 */
package com.galneto.ui;

import android.view.View;

class CheckListRowClickListener implements View.OnClickListener {
	CheckListAdapter adapter;
	int position;

	CheckListRowClickListener(CheckListAdapter adapter, int position) {
		super();
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public void onClick(View view) {
		boolean isChecked = adapter.items.get(position).isChecked;
		adapter.items.get(position).isChecked = !isChecked;
		adapter.notifyChecked();
	}

}

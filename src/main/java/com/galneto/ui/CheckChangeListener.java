/*
 * Copies a row check box's new state into the adapter's Application at the captured position. It
 * then has the adapter notify its callback and rebind the rows.
 */
package com.galneto.ui;

import android.widget.CompoundButton;

class CheckChangeListener implements CompoundButton.OnCheckedChangeListener {
    final int position;
    final AppCheckAdapter adapter;

    CheckChangeListener(AppCheckAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onCheckedChanged(CompoundButton checkBox, boolean isChecked) {
        // position is fixed when the row is bound, so it indexes apps as it was at that moment.
        adapter.apps.get(position).isChecked = isChecked;
        adapter.onSelectionChanged();
    }
}

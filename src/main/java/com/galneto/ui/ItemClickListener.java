/*
 * Handles a tap on a whole checklist row. It flips the row's Application.isChecked, updates the
 * ignore list in SettingsStore, dims or restores the row and tells the adapter that the selection
 * changed.
 */
package com.galneto.ui;

import android.view.View;

import com.clean.cooler.R;
import com.df.cooler.utils.SettingsStore;

class ItemClickListener implements View.OnClickListener {
    final int position;
    final AppCheckAdapter adapter;

    ItemClickListener(AppCheckAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    /**
     * Toggles the row's app. Unchecking flies its icon to the whitelist button and shows the mask,
     * and checking calls removeFromIgnoreListAsync.
     */
    @Override
    public void onClick(View view) {
        // checked holds the state before the flip, so the branch and the alpha below both test the
        // old value.
        final boolean checked = adapter.apps.get(position).isChecked;
        adapter.apps.get(position).isChecked = !checked;
        if (checked) {
            SettingsStore.addToIgnoreListAsync(adapter.apps.get(position).packageName, null);
            adapter.animateAppToIcon(view, position);
            // 480 ms starts the mask just before the 500 ms icon flight from animateAppToIcon
            // ends.
            adapter.postMaskAnimation(480);
        } else {
            SettingsStore.removeFromIgnoreListAsync(adapter.apps.get(position).packageName);
        }
        // Example: a row that was checked is now unchecked, so it drops to 0.3.
        float alpha = checked ? 0.3f : 1.0f;
        view.findViewById(R.id.check_listitem_layout).setAlpha(alpha);
        adapter.onSelectionChanged();
    }
}

/*
 * Counts checked apps in the white list and updates the screen: the tips, the cooling button's
 * enabled state, and the button background and text color, which switch between two styles for
 * zero versus at least one checked.
 */
package com.galneto.ui;

import android.graphics.Color;
import android.widget.TextView;

import com.clean.cooler.R;
import com.df.cooler.data.Application;

class CheckedCountUpdater implements Runnable {

	ListChangeListener listener;

	CheckedCountUpdater(ListChangeListener listener) {
		super();
		this.listener = listener;
	}

	public void run() {
		int checkedCount = 0;
		// Recounts every item on each call instead of tracking changes; it touches views, so it
		// runs on the UI thread, where ListChangeListener posts it.
		for (Application app : listener.activity.whiteApps) {
			if (app.isChecked) {
				checkedCount++;
			}
		}
		listener.activity.updateTips();
		listener.activity.coolingButton.setEnabled(checkedCount > 0);
		if (checkedCount > 0) {
			listener.activity.backgroundView.setBackgroundDrawable(listener.activity.getResources().getDrawable(
					R.drawable.button_blue_style));
			((TextView) listener.activity.findViewById(R.id.main_textView_btcooling_text)).setTextColor(Color
					.parseColor("#ffffff"));
		} else {
			listener.activity.backgroundView.setBackgroundDrawable(listener.activity.getResources().getDrawable(
					R.drawable.background_button_small));
			((TextView) listener.activity.findViewById(R.id.main_textView_btcooling_text)).setTextColor(Color
					.parseColor("#b1b1b1"));
		}
	}

}

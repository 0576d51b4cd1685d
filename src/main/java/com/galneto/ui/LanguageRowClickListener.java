package com.galneto.ui;

import android.view.View;

import com.clean.cooler.R;
import com.df.cooler.config.AppConfig;

/**
 * Asks the LanguageActivity to confirm a choice; row 0 is the auto option, and each later row maps
 * one index lower into the language and label arrays.
 */
class LanguageRowClickListener implements View.OnClickListener {

	LanguageAdapter adapter;
	int position;

	LanguageRowClickListener(LanguageAdapter adapter, int position) {
		super();
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public void onClick(View view) {
		// Example: position 3 uses SUPPORTED_LANGUAGES[2] and labels[2]; the context must be a
		// LanguageActivity or the cast throws.
		if (position == 0) {
			((LanguageActivity) adapter.context).showConfirmDialog("Auto", adapter.context.getResources().getString(
					R.string.language_auto));
		} else {
			((LanguageActivity) adapter.context).showConfirmDialog(AppConfig.SUPPORTED_LANGUAGES[position - 1],
					adapter.labels[position - 1]);
		}
	}

}

package com.galneto.ui;

import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;
import com.df.cooler.utils.SettingsStore;

class ImageLoadListener implements ImageLoader.ImageListener {

	WelcomeActivity activity;

	ImageLoadListener(WelcomeActivity activity) {
		super();
		this.activity = activity;
	}

	/**
	 * Sets the flag once the container holds the loaded bitmap; the immediate call without one and
	 * errors change nothing.
	 */
	@Override
	public void onResponse(ImageLoader.ImageContainer response, boolean isImmediate) {
		if (response != null && response.getBitmap() != null) {
			SettingsStore.setLoadSelfDialog(true);
		}
	}

	@Override
	public void onErrorResponse(VolleyError error) {

	}

}

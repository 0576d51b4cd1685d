package com.df.cooler.ad.dialog;

import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;

/**
 * Stores the loaded bitmap on the dialog for setupContent to use, and lays the dialog out if it is
 * already showing. Load errors are ignored, so the dialog stays without an image.
 */
class DialogImageListener implements ImageLoader.ImageListener {
	final SelfAdDialog dialog;

	DialogImageListener(SelfAdDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onResponse(ImageLoader.ImageContainer response, boolean isImmediate) {
		if (response != null) {
			dialog.adBitmap = response.getBitmap();
			if (dialog.isShowing()) {
				dialog.setupContent();
			}
		}
	}

	@Override
	public void onErrorResponse(VolleyError error) {

	}
}

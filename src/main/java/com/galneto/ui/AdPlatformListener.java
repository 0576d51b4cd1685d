package com.galneto.ui;

import com.android.volley.VolleyError;
import com.android.volley.toolbox.VolleyUtil;
import com.df.cooler.support.Logger;

/**
 * Handles the ad request: an error response or a false parse result both reset the ad types.
 */
class AdPlatformListener implements VolleyUtil.ResponseListener {

	WelcomeActivity activity;

	AdPlatformListener(WelcomeActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onResponse(Object response) {
		handleResult((String) response);
	}

	@Override
	public void onErrorResponse(VolleyError error) {
		Logger.debug("Ad platform onErrorResponse " + error.getMessage());
		activity.resetAdTypes();
	}

	public void handleResult(String result) {
		try {
			// An exception while parsing is swallowed and leaves the counters as they are.
			boolean success = activity.parseAdResponse(result);
			if (!success) {
				activity.resetAdTypes();
			}
		} catch (Exception e) {
			// errors while handling the response are ignored
		}
	}

}

/*
 * Sets the More page ad's icon once Volley returns a bitmap; a null bitmap or a load failure
 * leaves the icon view unchanged.
 */
package com.df.cooler.ad.dofun;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;

class NativeIconImageListener implements ImageLoader.ImageListener {
	final DofunNativeAdView adView;
	final ImageView imageView;

	NativeIconImageListener(DofunNativeAdView adView, ImageView imageView) {
		this.adView = adView;
		this.imageView = imageView;
	}

	@Override
	public void onResponse(ImageLoader.ImageContainer response, boolean isImmediate) {
		if (response != null) {
			Bitmap bitmap = response.getBitmap();
			// Skipping null keeps whatever the view already showed, so an immediate empty response
			// does not blank it.
			if (bitmap != null) {
				imageView.setImageBitmap(bitmap);
			}
		}
	}

	@Override
	public void onErrorResponse(VolleyError error) {

	}
}

/*
 * Sizes and fills the More page ad's cover when Volley delivers the bitmap. The width becomes the
 * screen width less 32 dp, and the height follows the bitmap's aspect ratio at that width, capped
 * at a third of the screen height. Errors are ignored.
 */
package com.df.cooler.ad.dofun;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;
import com.df.cooler.support.DeviceUtils;

class NativeCoverImageListener implements ImageLoader.ImageListener {
	final DofunNativeAdView adView;
	final ImageView imageView;

	NativeCoverImageListener(DofunNativeAdView adView, ImageView imageView) {
		this.adView = adView;
		this.imageView = imageView;
	}

	@Override
	public void onResponse(ImageLoader.ImageContainer response, boolean isImmediate) {
		if (response != null) {
			Bitmap bitmap = response.getBitmap();
			if (bitmap != null) {
				int imageWidth = bitmap.getWidth();
				int imageHeight = bitmap.getHeight();
				Display display = ((WindowManager) adView.getContext().getSystemService(Context.WINDOW_SERVICE))
						.getDefaultDisplay();
				DisplayMetrics metrics = new DisplayMetrics();
				display.getMetrics(metrics);
				int marginWidth = DeviceUtils.dpToPx(adView.getContext(), 32);
				int maxWidth = metrics.widthPixels - marginWidth;
				int maxHeight = metrics.heightPixels;
				// Example on a 720 by 1280 px screen, with 32 dp as 64 px: maxWidth is 656. A 1200
				// by 628 bitmap gets 628 × 656 / 1200 ≈ 343 px, which is under the 1280 / 3 = 426
				// cap.
				imageView.setLayoutParams(new FrameLayout.LayoutParams(maxWidth
						, (int) Math.min(imageHeight * (((double) maxWidth) / imageWidth), maxHeight / 3)));
			}
			// A null bitmap also reaches this line, which clears the image while the size stays as
			// it was before.
			imageView.setImageBitmap(bitmap);
		}
	}

	@Override
	public void onErrorResponse(VolleyError error) {

	}
}

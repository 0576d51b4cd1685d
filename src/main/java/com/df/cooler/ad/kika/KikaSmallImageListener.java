/*
 * Sets the icon bitmap delivered by Volley's ImageLoader on the ImageView of a
 * KikaNativeAdSmallView; errors are ignored and the view keeps what it showed.
 */
package com.df.cooler.ad.kika;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;

/**
 * Kika Small Image Listener
 */

class KikaSmallImageListener implements ImageLoader.ImageListener{

    final KikaNativeAdSmallView adView;
    final ImageView imageView;

    KikaSmallImageListener(KikaNativeAdSmallView adView, ImageView imageView) {
        this.adView = adView;
        this.imageView = imageView;
    }

    @Override
    public void onResponse(ImageLoader.ImageContainer response, boolean isImmediate) {
        // ImageLoader may first respond immediately with no bitmap while the download runs, so
        // only a non-null bitmap is applied.
        if (response != null) {
            Bitmap bitmap = response.getBitmap();
            if (bitmap != null) {
                imageView.setImageBitmap(bitmap);
            }
        }
    }

    @Override
    public void onErrorResponse(VolleyError error) {

    }
}

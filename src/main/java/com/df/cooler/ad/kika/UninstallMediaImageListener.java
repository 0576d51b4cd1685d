/*
 * Places the Volley-loaded media bitmap into the uninstall view's ImageView when one arrives.
 * Errors are dropped, and the uninstall view field is not used here.
 */
package com.df.cooler.ad.kika;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;

class UninstallMediaImageListener implements ImageLoader.ImageListener {

    final KikaNativeAdUninstallView uninstallView;
    final ImageView imageView;


    UninstallMediaImageListener(KikaNativeAdUninstallView uninstallView, ImageView imageView) {
        this.uninstallView = uninstallView;
        this.imageView = imageView;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
    }

    @Override
    public void onResponse(ImageLoader.ImageContainer response, boolean isImmediate) {
        // An immediate Volley callback can hold a null bitmap while the download runs. Only a
        // non-null bitmap replaces the current image.
        if (response != null) {
            Bitmap bitmap = response.getBitmap();
            if (bitmap != null) {
                imageView.setImageBitmap(bitmap);
            }
        }
    }
}

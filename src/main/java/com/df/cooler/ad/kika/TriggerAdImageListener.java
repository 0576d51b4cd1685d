/*
 * Shows the bitmap delivered by Volley in the trigger ad's ImageView, but only when one is
 * present. Errors do nothing, and the trigger view field is stored but not read.
 */
package com.df.cooler.ad.kika;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;

class TriggerAdImageListener implements ImageLoader.ImageListener {

    final KikaNativeTriggerAdView triggerAdView;
    final ImageView imageView;


    TriggerAdImageListener(KikaNativeTriggerAdView triggerAdView, ImageView imageView) {
        this.triggerAdView = triggerAdView;
        this.imageView = imageView;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
    }

    @Override
    public void onResponse(ImageLoader.ImageContainer response, boolean isImmediate) {
        // A null container, or the null bitmap that Volley sends immediately while a download is
        // pending, leaves the current image as it is.
        if (response != null) {
            Bitmap bitmap = response.getBitmap();
            if (bitmap != null) {
                imageView.setImageBitmap(bitmap);
            }
        }
    }
}

/*
 * Shows the bitmap that Volley's ImageLoader delivers in the ImageView given at construction, for
 * a DofunNativeTriggerAdView; a failed load leaves the view as it was.
 */
package com.df.cooler.ad.dofun;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;

/**
 * Dofun Native Trigger Ad Image Listener
 */

class DofunTriggerImageListener implements ImageLoader.ImageListener{

    final DofunNativeTriggerAdView adView;
    final ImageView imageView;

    DofunTriggerImageListener(DofunNativeTriggerAdView adView, ImageView imageView) {
        this.adView = adView;
        this.imageView = imageView;
    }

    @Override
    public void onResponse(ImageLoader.ImageContainer response, boolean isImmediate) {
        // ImageLoader can report an immediate response whose bitmap is still null while the
        // download runs, so both checks skip that call and only a real bitmap is set.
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

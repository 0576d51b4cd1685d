/*
 * Puts the cover bitmap delivered by Volley's ImageLoader into the ImageView of a
 * DofunNativeUninstallAdView; load errors are ignored, so the view keeps its earlier content.
 */
package com.df.cooler.ad.dofun;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;

/**
 * Dofun Uninstall Cover Image Listener
 */

class UninstallCoverImageListener implements ImageLoader.ImageListener{

    final DofunNativeUninstallAdView adView;
    final ImageView imageView;

    UninstallCoverImageListener(DofunNativeUninstallAdView adView, ImageView imageView) {
        this.adView = adView;
        this.imageView = imageView;
    }

    @Override
    public void onResponse(ImageLoader.ImageContainer response, boolean isImmediate) {
        // An immediate response from ImageLoader may carry no bitmap yet, for example before the
        // download finishes, so a null container or bitmap changes nothing and a later call sets
        // the image.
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

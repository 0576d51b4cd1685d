/*
 * Sets the icon bitmap delivered by Volley's ImageLoader on the ImageView of a
 * DofunNativeUninstallAdView; if the request fails nothing is changed.
 */
package com.df.cooler.ad.dofun;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;

/**
 * Dofun Uninstall Icon Image Listener
 */

class UninstallIconImageListener implements ImageLoader.ImageListener{

    final DofunNativeUninstallAdView adView;
    final ImageView imageView;

    UninstallIconImageListener(DofunNativeUninstallAdView adView, ImageView imageView) {
        this.adView = adView;
        this.imageView = imageView;
    }

    @Override
    public void onResponse(ImageLoader.ImageContainer response, boolean isImmediate) {
        // Skips responses without a bitmap, such as the immediate one ImageLoader can send before
        // the download ends, so the ImageView is only updated once real image data exists.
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

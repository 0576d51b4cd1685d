package com.df.cooler.ad.dofun;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;

/**
 * Dofun Uninstall Ad Image Listener
 */

class DofunUninstallImageListener implements ImageLoader.ImageListener{

    final DofunNativeUninStallAdView adView;
    final ImageView imageView;

    DofunUninstallImageListener(DofunNativeUninStallAdView adView, ImageView imageView) {
        this.adView = adView;
        this.imageView = imageView;
    }

    @Override
    public void onResponse(ImageLoader.ImageContainer response, boolean isImmediate) {
        // A null container or a missing bitmap changes nothing, so the view keeps whatever image
        // it already shows.
        if (response != null) {
            Bitmap report = response.getBitmap();
            if (report != null) {
                imageView.setImageBitmap(report);
            }
        }
    }

    /**
     * Load errors are ignored and the image view is left unchanged.
     */
    @Override
    public void onErrorResponse(VolleyError error) {

    }
}

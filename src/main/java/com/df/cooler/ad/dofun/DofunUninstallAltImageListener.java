package com.df.cooler.ad.dofun;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;

/**
 * Dofun Uninstall Alt Ad Image Listener
 */

class DofunUninstallAltImageListener implements ImageLoader.ImageListener{

    final DofunNativeUninStallAdView adView;
    final ImageView imageView;

    DofunUninstallAltImageListener(DofunNativeUninStallAdView adView, ImageView imageView) {
        this.adView = adView;
        this.imageView = imageView;
    }

    @Override
    public void onResponse(ImageLoader.ImageContainer response, boolean isImmediate) {
        // Only a non-null container holding a bitmap updates the view; anything else leaves the
        // current image in place.
        if (response != null) {
            Bitmap report = response.getBitmap();
            if (report != null) {
                imageView.setImageBitmap(report);
            }
        }
    }

    /**
     * Failures are swallowed, so the image view keeps its previous content.
     */
    @Override
    public void onErrorResponse(VolleyError error) {

    }
}

/*
 * Sizes and fills the cooling-result ad's cover image once Volley delivers the bitmap. The width
 * is the screen width minus 32 dp. The height keeps the bitmap's aspect ratio at that width but is
 * capped at a third of the screen height. Load errors are ignored, which leaves the cover empty.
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

class CoolingResultCoverImageListener implements ImageLoader.ImageListener {
    final DofunNativeCoolingResultAdView adView;
    final ImageView imageView;

    CoolingResultCoverImageListener(DofunNativeCoolingResultAdView adView, ImageView imageView) {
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
                // Example on a 1080 by 1920 px screen, with 32 dp as 96 px: maxWidth is 984. A 600
                // by 300 bitmap gets 300 × 984 / 600 = 492 px, while a 600 by 900 bitmap would
                // need 1476 and is capped at 1920 / 3 = 640.
                imageView.setLayoutParams(new FrameLayout.LayoutParams(maxWidth
                        , (int) Math.min(imageHeight * (((double) maxWidth) / imageWidth), maxHeight / 3)));
            }
            // Also runs when the bitmap is null, which Volley's ImageListener may deliver as an
            // immediate placeholder. The view is then cleared and its layout params stay as they
            // were.
            imageView.setImageBitmap(bitmap);
        }
    }

    @Override
    public void onErrorResponse(VolleyError error) {

    }
}

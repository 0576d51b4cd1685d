/*
 * Sizes and fills the Lucky page ad's cover once Volley delivers the bitmap. It fits the bitmap to
 * the screen width less 32 dp at the bitmap's own aspect ratio, with the height capped at a third
 * of the screen height. Errors leave the cover empty.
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

class TriggerCoverImageListener implements ImageLoader.ImageListener {
    final DofunNativeTriggerAdView adView;
    final ImageView imageView;

    TriggerCoverImageListener(DofunNativeTriggerAdView adView, ImageView imageView) {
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
                // maxHeight / 3 is integer division done before Math.min. Example on a 1080 by
                // 2340 px screen, with 32 dp as 96 px: maxWidth is 984. A square 500 px bitmap
                // would need 984 px and is capped at 780.
                imageView.setLayoutParams(new FrameLayout.LayoutParams(maxWidth
                        , (int) Math.min(imageHeight * (((double) maxWidth) / imageWidth), maxHeight / 3)));
            }
            // Also runs for a null bitmap, which clears the view and leaves its params as set
            // earlier.
            imageView.setImageBitmap(bitmap);
        }
    }

    @Override
    public void onErrorResponse(VolleyError error) {

    }
}

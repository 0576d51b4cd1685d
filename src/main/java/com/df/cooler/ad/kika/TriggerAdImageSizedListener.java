/*
 * Fits a Volley-loaded bitmap to the screen width less one padding value, with its height scaled
 * to match, then shows it in the trigger ad's ImageView. Errors are ignored.
 */
package com.df.cooler.ad.kika;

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

class TriggerAdImageSizedListener implements ImageLoader.ImageListener {

    final KikaNativeTriggerAdView triggerAdView;
    final ImageView imageView;


    TriggerAdImageSizedListener(KikaNativeTriggerAdView triggerAdView, ImageView imageView) {
        this.triggerAdView = triggerAdView;
        this.imageView = imageView;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
    }

    @Override
    public void onResponse(ImageLoader.ImageContainer response, boolean isImmediate) {
        if (response != null) {
            Bitmap bitmap = response.getBitmap();
            if (bitmap != null) {
                int bitmapWidth = bitmap.getWidth();
                int bitmapHeight = bitmap.getHeight();
                WindowManager manager = (WindowManager) triggerAdView.getContext().getSystemService(Context.WINDOW_SERVICE);
                Display display = manager.getDefaultDisplay();
                DisplayMetrics metrics = new DisplayMetrics();
                display.getMetrics(metrics);
                int screenWidth = metrics.widthPixels;
                int screenHeight = metrics.heightPixels;
                // The padding is subtracted once in total. A dpToPx result of 96 on a 1080 px
                // screen leaves 984 px.
                int padding = DeviceUtils.dpToPx(triggerAdView.getContext(), 32.0F);
                screenWidth -= padding;
                // The scale stretches the bitmap's width to the target width. For a 600x300 bitmap
                // this gives 1.64, so the height becomes 492.
                double scale = screenWidth / (double) bitmapWidth;
                bitmapHeight = (int) (bitmapHeight * scale);
                // Height is limited to a third of the screen height, e.g. 640 on a 1920 px screen.
                // A 600x900 bitmap would reach 1476, be cut to 640 and lose its proportions.
                if (bitmapHeight > screenHeight / 3) {
                    bitmapHeight = screenHeight / 3;
                }
                // The params are FrameLayout ones, so the ImageView's parent should be a
                // FrameLayout.
                imageView.setLayoutParams(new FrameLayout.LayoutParams(screenWidth, bitmapHeight));
            }
            // This is reached with a null bitmap too, as on Volley's immediate pre-download call.
            // The image is then cleared while the earlier layout size stays.
            imageView.setImageBitmap(bitmap);
        }
    }
}

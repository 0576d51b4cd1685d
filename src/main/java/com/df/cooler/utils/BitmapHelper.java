/*
 * Loads a drawable resource downscaled toward a requested size: one bounds-only decode reads its
 * dimensions, calculateInSampleSize turns them into a sample factor, and a second decode applies
 * it.
 */
package com.df.cooler.utils;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

public class BitmapHelper {

    public static Bitmap decodeSampledBitmap(Resources res, int resId,
                                             int reqWidth, int reqHeight) {

        final BitmapFactory.Options opt = new BitmapFactory.Options();

        // Calculate inSampleSize
        opt.inJustDecodeBounds = true;
        BitmapFactory.decodeResource(res, resId, opt);
        opt.inSampleSize = calculateInSampleSize(opt, reqWidth, reqHeight);

        // Decode bitmap with inSampleSize set
        opt.inJustDecodeBounds = false;
        return BitmapFactory.decodeResource(res, resId, opt);
    }

    public static int calculateInSampleSize(BitmapFactory.Options opt, int reqWidth, int reqHeight) {
        final int height = opt.outHeight;
        final int width = opt.outWidth;
        // E.g. a 2000x1000 image requested at 500x500 gives ratios 4 and 2, and the smaller one,
        // 2, leaves 1000x500, with both sides at or above the request. A result of 0 or 1 means no
        // downscaling.
        final int heightRatio = Math.round((float) height / (float) reqHeight);
        final int widthRatio = Math.round((float) width / (float) reqWidth);
        // Returns the smaller of the height and width ratios.
        return heightRatio < widthRatio ? heightRatio : widthRatio;
    }

}

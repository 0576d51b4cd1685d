// Stand-in for Facebook Audience Network's NativeAd (4.x API): an ad for a placement id whose texts and
// image URLs are built from it (images under IMAGE_BASE, system property standin.adImageBase, default
// https://update.example/). registerViewForInteraction has no ad server to send clicks to here.
package com.facebook.ads;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class NativeAd {
    public static String IMAGE_BASE = System.getProperty("standin.adImageBase", "https://update.example/");
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private final String placementId;

    public NativeAd(Context context, String placementId) {
        this.placementId = placementId;
    }

    public static class Image {
        private final String url;

        Image(String url) {
            this.url = url;
        }

        public String getUrl() {
            return url;
        }
    }

    public String getAdTitle() {
        return "FB " + placementId + " title";
    }

    public String getAdBody() {
        return "FB " + placementId + " body";
    }

    public String getAdCallToAction() {
        return "Open " + placementId;
    }

    public Image getAdIcon() {
        return new Image(IMAGE_BASE + "fb-" + placementId + "-icon.png");
    }

    public Image getAdCoverImage() {
        return new Image(IMAGE_BASE + "fb-" + placementId + "-cover.png");
    }

    /** Downloads the image in the background and sets it on the view on the main thread. */
    public static void downloadAndDisplayImage(final Image image, final ImageView view) {
        if (image == null || view == null) return;
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    HttpURLConnection connection = (HttpURLConnection) new URL(image.getUrl()).openConnection();
                    InputStream in = connection.getInputStream();
                    final Bitmap bitmap = BitmapFactory.decodeStream(in);
                    in.close();
                    MAIN.post(new Runnable() {
                        @Override
                        public void run() {
                            view.setImageBitmap(bitmap);
                        }
                    });
                } catch (Exception e) {
                    // no image: the view stays empty, as with a failed download on a phone
                }
            }
        }, "fb-image").start();
    }

    public void registerViewForInteraction(View view) {
    }
}

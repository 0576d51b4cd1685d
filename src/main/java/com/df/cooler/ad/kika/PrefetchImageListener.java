package com.df.cooler.ad.kika;

import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;
import com.library.ad.util.AdUtils;

/**
 * Listener of an image fetched ahead of its view: the bitmap stays in the image cache for the view.
 */
class PrefetchImageListener implements ImageLoader.ImageListener {

    @Override
    public void onResponse(ImageLoader.ImageContainer response, boolean isImmediate) {
        if (response.getBitmap() != null) {
            AdUtils.log("图片预加载完成", response.getRequestUrl());
        }
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        AdUtils.log("图片预加载失败", error);
    }
}

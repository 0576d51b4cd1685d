/*
 * Starts image downloads for freshly loaded Kika ads so the images are fetched before the results
 * are cached. KikaNativeAdLoader creates one instance per loader and passes itself as owner. When
 * the owner's preloadImage flag is set, onPreload requests each ad's icon and its "1200x628" image
 * through one shared listener and logs each URL.
 */
package com.df.cooler.ad.kika;

import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.VolleyUtil;
import com.library.ad.core.AdRequest;
import com.library.ad.util.AdUtils;
import com.xinmei.adsdk.nativeads.e;

import java.util.List;
import java.util.Map;

/**
 * Kika Preload Listener: downloads the ad images before the ads are cached.
 */

class KikaPreloadListener implements AdRequest.PreloadListener<e> {

    /**
     * Static, so one listener instance serves every prefetch request across all loaders.
     */
    static final ImageLoader.ImageListener PREFETCH = new PrefetchImageListener();
    final KikaNativeAdLoader owner;

    KikaPreloadListener(KikaNativeAdLoader owner) {
        this.owner = owner;
    }

    @Override
    public void onPreload(List<e> adResults) {
        // A null or empty list returns at once and starts no downloads.
        if (adResults == null || adResults.isEmpty()) {
            return;
        }
        if (owner.preloadImage) {
            for (e adResult : adResults) {
                String icon = adResult.i();
                // Loaded only to start the download before the ads are cached.
                VolleyUtil.loadImage(icon, PREFETCH);
                AdUtils.log("数据放入缓存之前，开始下载小图片，地址是：" + icon);
                Map<String, String> adImages = adResult.f();
                // The large image is requested only when the map has entries; the icon above is
                // requested for every ad.
                if (!adImages.isEmpty() && adImages.size()>0) {
                    String media = adImages.get("1200x628");
                    VolleyUtil.loadImage(media, PREFETCH);
                    AdUtils.log("数据放入缓存之前，开始下载大图片，地址是："+ media);
                }
            }
        }
    }
}

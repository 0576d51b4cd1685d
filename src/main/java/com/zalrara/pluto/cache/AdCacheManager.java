/*
 * Keeps at most one prefetched ad per request key, so the next request for that key can be
 * answered at once. cachedAds is shared with CacheAdCallback, which fills it, while loadAd empties
 * an entry when it serves it.
 */
package com.zalrara.pluto.cache;

import android.content.Context;

import com.xinmei.adsdk.nativeads.AdCallbacks;
import com.xinmei.adsdk.nativeads.AdFetcher;
import com.xinmei.adsdk.nativeads.AdRequests;
import com.xinmei.adsdk.nativeads.AdResult;
import com.xinmei.adsdk.utils.AdResultPoster;
import com.xinmei.adsdk.utils.DebugLog;
import com.xinmei.adsdk.utils.ThreadHandlers;

import java.util.HashMap;
import java.util.Map;

public final class AdCacheManager {
    /**
     * Keyed by the request's getKey(), so a later put for the same key replaces the earlier ad.
     */
    static Map<String, AdResult> cachedAds;

    static {
        cachedAds = new HashMap<>();
    }

    /**
     * Delivers a cached ad if one exists for the request, otherwise loads one, and then
     * schedules a fetch to refill the cache.
     */
    public static void loadAd(Context context, AdRequests.Request adRequest, AdCallbacks.LoadCallback callback) {
        final String keyword = adRequest.getKey();
        if (cachedAds.get(keyword) != null) {
            if (DebugLog.isEnabled()) {
                DebugLog.debug("ad is already cached, ad is " + cachedAds.get(keyword).describe());
            }
            AdResultPoster.postSuccess(callback, cachedAds.get(keyword));
            // Removing the entry after posting means each cached ad is served only once; the
            // refill below stores the next one.
            cachedAds.remove(keyword);
        } else {
            final AdFetcher fetcher = new AdFetcher(context);
            fetcher.fetch(adRequest, new AdLoadCallback(callback), 1, false);
        }

        // For example, with an empty cache the first call fetches live, and one second later a
        // second fetch fills the cache. A second call is then answered from the cache and
        // schedules yet another refill.
        ThreadHandlers.getBackHandler().postDelayed(new CacheAdTask(context, adRequest, callback), 1000L);
    }
}

/*
 * A Runnable that AdCacheManager.loadAd posts to the back handler one second after each call, to
 * refill the cache for that request.
 */
package com.zalrara.pluto.cache;

import android.content.Context;

import com.xinmei.adsdk.nativeads.AdCallbacks;
import com.xinmei.adsdk.nativeads.AdFetcher;
import com.xinmei.adsdk.nativeads.AdRequests;

final class CacheAdTask implements Runnable {
    final Context context;
    final AdRequests.Request adRequest;
    final AdCallbacks.LoadCallback callback;

    CacheAdTask(Context context, AdRequests.Request adRequest, AdCallbacks.LoadCallback callback) {
        this.context = context;
        this.adRequest = adRequest;
        this.callback = callback;
    }

    @Override
    public final void run() {
        final AdFetcher fetcher = new AdFetcher(context);
        // Requests one ad with the same arguments as the live fetch, routing the result to
        // CacheAdCallback so that it lands in the cache.
        fetcher.fetch(adRequest, new CacheAdCallback(adRequest), 1, false);
    }
}

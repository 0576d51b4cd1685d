/*
 * Stores the result of a background refill fetch in AdCacheManager.cachedAds instead of handing it
 * to a caller.
 */
package com.zalrara.pluto.cache;

import com.xinmei.adsdk.nativeads.AdCallbacks;
import com.xinmei.adsdk.nativeads.AdRequests;
import com.xinmei.adsdk.nativeads.AdResult;
import com.xinmei.adsdk.utils.DebugLog;

import java.util.List;

final class CacheAdCallback implements AdCallbacks.FetchCallback {
    final AdRequests.Request adRequest;

    CacheAdCallback(AdRequests.Request adRequest) {
        this.adRequest = adRequest;
    }

    @Override
    public final void onFetchSucceeded(String placementId, List<AdResult> ads) {
        if (DebugLog.isEnabled()) {
            DebugLog.debug("cache ad succeed\uff1a" + ads.get(0).describe());
        }
        // The first ad is stored under the request's key, replacing any ad already cached there.
        AdCacheManager.cachedAds.put(adRequest.getKey(), ads.get(0));
    }

    @Override
    public final void onFetchFailed(String errorMessage, int errorCode) {
        if (DebugLog.isEnabled()) {
            DebugLog.debug("cache ad failed, msg:" + errorMessage + " error code:" + errorCode);
        }
    }
}

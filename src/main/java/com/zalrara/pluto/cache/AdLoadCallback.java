/*
 * Passes the outcome of the live fetch made by AdCacheManager.loadAd on to the caller's
 * LoadCallback through AdResultPoster.
 */
package com.zalrara.pluto.cache;

import com.xinmei.adsdk.nativeads.AdCallbacks;
import com.xinmei.adsdk.nativeads.AdResult;
import com.xinmei.adsdk.utils.AdResultPoster;
import com.xinmei.adsdk.utils.DebugLog;

import java.util.List;

final class AdLoadCallback implements AdCallbacks.FetchCallback {
    final AdCallbacks.LoadCallback callback;

    AdLoadCallback(AdCallbacks.LoadCallback callback) {
        this.callback = callback;
    }

    @Override
    public final void onFetchSucceeded(String placementId, List<AdResult> ads) {
        if (DebugLog.isEnabled()) {
            DebugLog.debug("load ad succeed\uff1a" + ads.get(0).describe());
        }

        AdResultPoster.postSuccess(callback, ads.get(0));
    }

    @Override
    public final void onFetchFailed(String msg, int errorCode) {
        if (DebugLog.isEnabled()) {
            DebugLog.debug("load ad failed, msg:" + msg + " error code:" + errorCode);
        }

        // Failures pass the fetcher's message and error code on unchanged.
        AdResultPoster.postFailure(callback, msg, errorCode);
    }
}

/*
 * Adapts the fetcher's callback to f.e. A success passes the ads on as a new list, and a failure
 * passes the message and error code. Each result is logged first, but only when DebugLog is
 * enabled.
 */
package com.zalrara.pluto.ad;

import com.xinmei.adsdk.nativeads.AdCallbacks;
import com.xinmei.adsdk.nativeads.AdResult;
import com.xinmei.adsdk.nativeads.e;
import com.xinmei.adsdk.nativeads.f;
import com.xinmei.adsdk.utils.DebugLog;

import java.util.ArrayList;
import java.util.List;

/**
 * Hands a native fetch's result to j's caller (already on the main thread).
 */
final class NativeFetchCallback implements AdCallbacks.FetchCallback {
    final f.e listener;

    NativeFetchCallback(f.e listener) {
        this.listener = listener;
    }

    @Override
    public final void onFetchSucceeded(String placementId, List<AdResult> ads) {
        if (DebugLog.isEnabled()) {
            DebugLog.debug("native ads loaded for " + placementId + ": " + ads.size());
        }
        // Copying into a new ArrayList means later changes the listener makes to its list do not
        // touch the fetcher's list.
        listener.a(new ArrayList<e>(ads));
    }

    @Override
    public final void onFetchFailed(String msg, int errorCode) {
        if (DebugLog.isEnabled()) {
            DebugLog.debug("native ads failed, msg:" + msg + " error code:" + errorCode);
        }
        listener.a(msg, errorCode);
    }
}

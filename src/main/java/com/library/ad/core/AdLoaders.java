/*
 * Static entry points that build an AdRequestChain from requests, with forceNew false for
 * newLoader and true for newPersistentLoader, and that query or clear the shared AdCache by ad
 * unit id.
 */
package com.library.ad.core;

import java.util.List;

public class AdLoaders {

    public static AdRequestChain newLoader(AdRequest<?>... requests) {
        return new AdRequestChain(requests).setForceNew(false);
    }

    public static AdRequestChain newLoader(List<? extends AdRequest> requests) {
        return new AdRequestChain(requests).setForceNew(false);
    }

    public static AdRequestChain newPersistentLoader(AdRequest<?>... requests) {
        return new AdRequestChain(requests).setForceNew(true);
    }

    public static AdRequestChain newPersistentLoader(List<? extends AdRequest> requests) {
        return new AdRequestChain(requests).setForceNew(true);
    }

    public static boolean isCached(String adUnitId) {
        return getCachedCount(adUnitId) > 0;
    }

    /**
     * Goes through countValid, so a stale or empty entry for the id is evicted as a side effect
     * and 0 is returned.
     */
    public static int getCachedCount(String adUnitId) {
        return AdCache.getInstance().countValid(adUnitId);
    }

    public static void removeCache(String adUnitId) {
        AdCache.getInstance().remove(adUnitId);
    }

    public static void clearAll() {
        AdCache.getInstance().clear();
    }

}

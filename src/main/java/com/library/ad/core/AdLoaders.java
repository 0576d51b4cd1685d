package com.library.ad.core;

import java.util.List;

public class AdLoaders {

    /**
     * Plain loaders set forceNew to false; persistent ones set it to true.
     */
    public static AdRequestChain newLoader(AdRequest<?>... interceptors) {
        return new AdRequestChain(interceptors).setForceNew(false);
    }

    public static AdRequestChain newLoader(List<? extends AdRequest> contentOwners) {
        return new AdRequestChain(contentOwners).setForceNew(false);
    }

    public static AdRequestChain newPersistentLoader(AdRequest<?>... interceptors) {
        return new AdRequestChain(interceptors).setForceNew(true);
    }

    public static AdRequestChain newPersistentLoader(List<? extends AdRequest> contentOwners) {
        return new AdRequestChain(contentOwners).setForceNew(true);
    }

    /**
     * Goes through countValid, which evicts expired or empty entries and may spend a load.
     */
    public static boolean isCached(String adUnitId) {
        return getCachedCount(adUnitId) > 0;
    }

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

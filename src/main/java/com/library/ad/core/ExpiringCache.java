package com.library.ad.core;

import java.util.List;

/**
 * Cache entry that expires after a point in time or after a number of loads.
 */
class ExpiringCache<AdData> extends AdBatch<AdData> {

    private final long expireTime;
    private final int maxLoads;//负数表示一直有效
    /**
     * Starts at 1, so maxLoads 3 stays ready after two getItems calls and fails after the third. A
     * negative maxLoads never fails.
     */
    private int loadCount = 1;

    ExpiringCache(List<AdData> items, long expireTime, int maxLoads) {
        super(items);
        this.expireTime = expireTime;
        this.maxLoads = maxLoads;
    }

    @Override
    synchronized List<AdData> getItems() {
        loadCount++;
        return super.getItems();
    }

    @Override
    boolean isReady() {
        // expireTime is an absolute wall-clock time in milliseconds, not a duration.
        boolean timeOk = expireTime > System.currentTimeMillis();
        boolean countOk = loadCount <= maxLoads || maxLoads < 0;

        return timeOk && countOk;
    }
}

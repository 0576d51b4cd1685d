/*
 * Keeps one process-wide map from a string key to an AdBatch, and countValid and get check each
 * entry's readiness and item count as it is read, evicting entries that are stale or empty.
 */
package com.library.ad.core;

import com.library.ad.util.AdUtils;

import java.util.HashMap;

class AdCache {
    private static volatile AdCache instance;
    private final HashMap<String, AdBatch<?>> entries;

    private AdCache() {
        entries = new HashMap<>(10);
    }

    static AdCache getInstance() {
        if (instance == null) {
            synchronized (AdCache.class) {
                if (instance == null) instance = new AdCache();
            }
        }
        return instance;
    }

    void put(String key, AdBatch<?> cacheEntry) {
        entries.put(key, cacheEntry);
    }

    /**
     * Returns the item count of a ready entry, or 0. An entry that is not ready, or is ready but
     * empty, is cleared and removed, so a later call for that key finds nothing. Reading the count
     * goes through getItems, which for an ExpiringCache also raises its load count.
     */
    int countValid(String key) {
        AdBatch<?> cacheEntry = entries.get(key);
        int validCount = 0;
        if (cacheEntry != null) {
            if (cacheEntry.isReady()) {
                validCount = cacheEntry.getItems().size();
                AdUtils.log("缓存存在且未过期", key, validCount);
                if (validCount == 0) {
                    AdUtils.log("缓存存在且未过期，但内容不存在，直接删除", key);
                    cacheEntry.clearItems();
                    entries.remove(key);
                }
            } else {
                AdUtils.log("缓存存在但已过期，直接删除", key);
                cacheEntry.clearItems();
                entries.remove(key);
            }
        } else {
            AdUtils.log("缓存不存在", key);
        }
        return validCount;
    }

    void remove(String key) {
        entries.remove(key);
    }

    /**
     * Calls countValid first, so a stale or empty entry is evicted before the lookup and null is
     * returned instead.
     */
    AdBatch<?> get(String key) {
        if (countValid(key) > 0) {
            return entries.get(key);
        } else {
            return null;
        }
    }

    void clear() {
        entries.clear();
    }
}

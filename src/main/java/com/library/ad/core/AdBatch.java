/*
 * Abstract holder for a list of ad items, where each subclass decides when the batch counts as
 * ready.
 */
package com.library.ad.core;

import java.util.List;

public abstract class AdBatch<AdData> {
    private final List<AdData> items;

    AdBatch(List<AdData> items) {
        this.items = items;
    }

    List<AdData> getItems() {
        return items;
    }

    void clearItems() {
        items.clear();
    }

    abstract boolean isReady();
}

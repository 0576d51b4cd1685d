/*
 * Static single-instance map from unit id to the request running for it. Registering an id again
 * replaces the earlier request, and lookup returns null for an unknown id.
 */
package com.library.ad.core;

import java.util.HashMap;

/**
 * 这是一个单例，按UnitId保存正在进行的请求
 */
class RequestRegistry {

    private static final RequestRegistry instance = new RequestRegistry();

    static void register(String unitId, AdRequest request) {
        instance.requestsByUnitId.put(unitId, request);
    }

    static AdRequest lookup(String unitId) {
        return instance.requestsByUnitId.get(unitId);
    }

    static void unregister(String unitId) {
        instance.requestsByUnitId.remove(unitId);
    }

    private final HashMap<String, AdRequest> requestsByUnitId = new HashMap<>();

    private RequestRegistry() {
    }
}

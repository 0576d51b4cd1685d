// Stand-in for the Kika/Koala ad SDK's helper that delivers a load result on the main thread.
package com.xinmei.adsdk.utils;

import com.xinmei.adsdk.nativeads.AdCallbacks;
import com.xinmei.adsdk.nativeads.AdResult;

public final class AdResultPoster {
    public static void postSuccess(final AdCallbacks.LoadCallback callback, final AdResult result) {
        if (callback == null) return;
        ThreadHandlers.getMainHandler().post(new Runnable() {
            @Override
            public void run() {
                callback.onLoadSucceeded(result);
            }
        });
    }

    public static void postFailure(final AdCallbacks.LoadCallback callback, final String message, final int code) {
        if (callback == null) return;
        ThreadHandlers.getMainHandler().post(new Runnable() {
            @Override
            public void run() {
                callback.onLoadFailed(message, code);
            }
        });
    }
}

/*
 * Runnable that calls the no-argument onAdLoaded of the stored lifecycle listener.
 * CallbackPoster.postAdLoaded creates and posts it.
 */
package com.zalrara.pluto.callback;

import com.xinmei.adsdk.nativeads.listener.AdLifecycleListener;

final class HandlerLoadedTask
implements Runnable {
    final AdLifecycleListener target;

    HandlerLoadedTask(AdLifecycleListener listener) {
        this.target = listener;
    }

    @Override
    public final void run() {
        this.target.onAdLoaded();
    }
}

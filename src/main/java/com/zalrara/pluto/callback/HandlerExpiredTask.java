/*
 * Runnable that calls onAdExpired on the stored lifecycle listener. CallbackPoster.postAdExpired
 * creates and posts it.
 */
package com.zalrara.pluto.callback;

import com.xinmei.adsdk.nativeads.listener.AdLifecycleListener;

final class HandlerExpiredTask
implements Runnable {
    final AdLifecycleListener target;

    HandlerExpiredTask(AdLifecycleListener listener) {
        this.target = listener;
    }

    @Override
    public final void run() {
        this.target.onAdExpired();
    }
}

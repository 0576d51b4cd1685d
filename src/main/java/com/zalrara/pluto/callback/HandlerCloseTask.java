/*
 * Runnable that calls onAdClosed on the stored lifecycle listener. CallbackPoster.postAdClosed
 * creates and posts it.
 */
package com.zalrara.pluto.callback;

import com.xinmei.adsdk.nativeads.listener.AdLifecycleListener;

final class HandlerCloseTask
implements Runnable {
    final AdLifecycleListener target;

    HandlerCloseTask(AdLifecycleListener listener) {
        this.target = listener;
    }

    @Override
    public final void run() {
        this.target.onAdClosed();
    }
}

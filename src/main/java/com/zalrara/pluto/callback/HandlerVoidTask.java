package com.zalrara.pluto.callback;

import com.xinmei.adsdk.nativeads.listener.AdLifecycleListener;

/**
 * Runnable that calls AdLifecycleListener.onAdShown; it carries no data.
 */
final class HandlerVoidTask
implements Runnable {
    final AdLifecycleListener target;

    HandlerVoidTask(AdLifecycleListener listener) {
        this.target = listener;
    }

    @Override
    public final void run() {
        this.target.onAdShown();
    }
}

/*
 * Wraps a shown event as a Runnable: run() calls onAdShown, with no arguments, on the listener
 * given at construction.
 */
package com.zalrara.pluto.callback;

import com.xinmei.adsdk.nativeads.listener.AdLifecycleListener;

/**
 * Runnable that calls AdLifecycleListener.onAdShown; it carries no data.
 */
final class HandlerShownTask
implements Runnable {
    final AdLifecycleListener target;

    HandlerShownTask(AdLifecycleListener listener) {
        this.target = listener;
    }

    @Override
    public final void run() {
        this.target.onAdShown();
    }
}

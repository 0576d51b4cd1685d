package com.zalrara.pluto.callback;

import com.xinmei.adsdk.nativeads.listener.AdListener;

/**
 * Runnable that calls AdListener.onAdReady; it carries no data.
 */
final class AdVoidTask
implements Runnable {
    final AdListener target;

    AdVoidTask(AdListener listener) {
        this.target = listener;
    }

    @Override
    public final void run() {
        this.target.onAdReady();
    }
}

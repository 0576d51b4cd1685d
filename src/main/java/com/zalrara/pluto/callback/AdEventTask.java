package com.zalrara.pluto.callback;

import com.xinmei.adsdk.nativeads.AdResult;
import com.xinmei.adsdk.nativeads.listener.AdListener;

/**
 * Runnable that passes the stored AdResult to AdListener.onAdLoaded when it runs.
 */
final class AdEventTask
implements Runnable {
    final AdResult event;
    final AdListener target;

    AdEventTask(AdListener listener, AdResult result) {
        this.target = listener;
        this.event = result;
    }

    @Override
    public final void run() {
        this.target.onAdLoaded(this.event);
    }
}

/*
 * Runnable that calls onAdReady on the stored listener. CallbackPoster.postAdReady creates and
 * posts it.
 */
package com.zalrara.pluto.callback;

import com.xinmei.adsdk.nativeads.listener.AdListener;

final class AdReadyTask
implements Runnable {
    final AdListener target;

    AdReadyTask(AdListener listener) {
        this.target = listener;
    }

    @Override
    public final void run() {
        this.target.onAdReady();
    }
}

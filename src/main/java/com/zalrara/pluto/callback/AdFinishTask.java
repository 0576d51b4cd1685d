/*
 * Runnable that calls onAdDone on the stored listener. CallbackPoster.postAdDone creates and posts
 * it.
 */
package com.zalrara.pluto.callback;

import com.xinmei.adsdk.nativeads.listener.AdListener;

final class AdFinishTask
implements Runnable {
    final AdListener target;

    AdFinishTask(AdListener listener) {
        this.target = listener;
    }

    @Override
    public final void run() {
        this.target.onAdDone();
    }
}

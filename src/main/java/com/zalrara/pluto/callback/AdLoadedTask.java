/*
 * Runnable that delivers the stored AdResult to the listener's onAdLoaded when run.
 * CallbackPoster.postDefaultLoaded creates it and posts it to the main handler.
 */
package com.zalrara.pluto.callback;

import com.xinmei.adsdk.nativeads.AdResult;
import com.xinmei.adsdk.nativeads.listener.AdListener;

final class AdLoadedTask
implements Runnable {
    final AdResult result;
    final AdListener target;

    AdLoadedTask(AdListener listener, AdResult result) {
        this.target = listener;
        this.result = result;
    }

    @Override
    public final void run() {
        this.target.onAdLoaded(this.result);
    }
}

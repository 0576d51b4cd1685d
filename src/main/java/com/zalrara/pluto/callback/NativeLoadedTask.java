/*
 * Runnable that delivers the stored AdResult to the native listener's onNativeLoaded.
 * CallbackPoster.postNativeLoaded creates it and posts it to the main handler.
 */
package com.zalrara.pluto.callback;

import com.xinmei.adsdk.nativeads.AdResult;
import com.xinmei.adsdk.nativeads.listener.NativeAdListener;

final class NativeLoadedTask
implements Runnable {
    final AdResult result;
    final NativeAdListener target;

    NativeLoadedTask(NativeAdListener listener, AdResult result) {
        this.target = listener;
        this.result = result;
    }

    @Override
    public final void run() {
        this.target.onNativeLoaded(this.result);
    }
}

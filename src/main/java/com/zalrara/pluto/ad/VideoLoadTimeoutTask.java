package com.zalrara.pluto.ad;

import com.xinmei.adsdk.nativeads.AdCallbacks;
import com.zalrara.pluto.callback.CallbackPoster;

/**
 * Runs 8 s after the video page starts loading: without an impression by then the load failed.
 */
final class VideoLoadTimeoutTask implements Runnable {
    final KoalaVideoAdView view;
    final AdCallbacks.AdEventListener listener;

    VideoLoadTimeoutTask(KoalaVideoAdView view, AdCallbacks.AdEventListener listener) {
        this.view = view;
        this.listener = listener;
    }

    @Override
    public final void run() {
        if (view.isAdLoadTimedOut()) {
            CallbackPoster.postEventError(listener, "video load timeout", 1001);
        }
    }
}

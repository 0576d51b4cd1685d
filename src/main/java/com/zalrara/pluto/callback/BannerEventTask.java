/*
 * Runnable that passes the stored key and value to the banner listener's onBannerEvent when run.
 * CallbackPoster.postBannerEvent builds it from an event name and a value.
 */
package com.zalrara.pluto.callback;

import com.xinmei.adsdk.nativeads.listener.BannerAdListener;

final class BannerEventTask
implements Runnable {
    final String key;
    final BannerAdListener target;
    final String value;

    BannerEventTask(BannerAdListener listener, String key, String value) {
        this.target = listener;
        this.key = key;
        this.value = value;
    }

    @Override
    public final void run() {
        this.target.onBannerEvent(this.key, this.value);
    }
}

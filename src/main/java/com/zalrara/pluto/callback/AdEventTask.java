/*
 * Runnable that, when the handler runs it, forwards the key and value stored at construction to
 * the listener's onAdEvent. CallbackPoster.postAdEvent builds it.
 */
package com.zalrara.pluto.callback;

import com.xinmei.adsdk.nativeads.listener.AdListener;

final class AdEventTask
implements Runnable {
    final String key;
    final AdListener target;
    final String value;

    AdEventTask(AdListener listener, String key, String value) {
        this.target = listener;
        this.key = key;
        this.value = value;
    }

    @Override
    public final void run() {
        this.target.onAdEvent(this.key, this.value);
    }
}

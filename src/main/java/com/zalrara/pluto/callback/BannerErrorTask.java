/*
 * Runnable that reports a banner failure by calling onBannerFailed with the stored message and
 * code, in that order. CallbackPoster.postBannerFailed builds and posts it.
 */
package com.zalrara.pluto.callback;

import com.xinmei.adsdk.nativeads.listener.BannerAdListener;

final class BannerErrorTask
implements Runnable {
    final int code;
    final String message;
    final BannerAdListener target;

    BannerErrorTask(BannerAdListener listener, String message, int code) {
        this.target = listener;
        this.message = message;
        this.code = code;
    }

    @Override
    public final void run() {
        this.target.onBannerFailed(this.message, this.code);
    }
}

/*
 * Runnable that calls onNativeFailed with the stored message and code when run.
 * CallbackPoster.postNativeFailed builds it from the caller's error text and code.
 */
package com.zalrara.pluto.callback;

import com.xinmei.adsdk.nativeads.listener.NativeAdListener;

final class NativeErrorTask
implements Runnable {
    final int code;
    final String message;
    final NativeAdListener target;

    NativeErrorTask(NativeAdListener listener, String message, int code) {
        this.target = listener;
        this.message = message;
        this.code = code;
    }

    @Override
    public final void run() {
        this.target.onNativeFailed(this.message, this.code);
    }
}

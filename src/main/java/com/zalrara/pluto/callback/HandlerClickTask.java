/*
 * Runnable that calls onAdClicked with the stored message and a code. The constructor takes no
 * code parameter and always sets it to 1026. CallbackPoster.postAdClicked posts it.
 */
package com.zalrara.pluto.callback;

import com.xinmei.adsdk.nativeads.listener.AdLifecycleListener;

final class HandlerClickTask
implements Runnable {
    final int code;
    final String message;
    final AdLifecycleListener target;

    HandlerClickTask(AdLifecycleListener listener, String message) {
        this.target = listener;
        this.message = message;
        this.code = 1026;
    }

    @Override
    public final void run() {
        this.target.onAdClicked(this.message, this.code);
    }
}

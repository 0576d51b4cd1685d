/*
 * Runnable that calls the result callback's onLoadFailed with the stored message.
 * CallbackPoster.postLoadFailed creates it and posts it to the main handler.
 */
package com.zalrara.pluto.callback;

import com.xinmei.adsdk.nativeads.listener.ResultCallback;

final class StringErrorTask
implements Runnable {
    final String message;
    final ResultCallback target;

    StringErrorTask(ResultCallback resultCallback, String message) {
        this.target = resultCallback;
        this.message = message;
    }

    @Override
    public final void run() {
        this.target.onLoadFailed(this.message);
    }
}

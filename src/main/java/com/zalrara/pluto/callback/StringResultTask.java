/*
 * Runnable that calls the result callback's onResult with the stored string.
 * CallbackPoster.postResult creates it and posts it to the main handler.
 */
package com.zalrara.pluto.callback;

import com.xinmei.adsdk.nativeads.listener.ResultCallback;

final class StringResultTask
implements Runnable {
    final String message;
    final ResultCallback target;

    StringResultTask(ResultCallback resultCallback, String message) {
        this.target = resultCallback;
        this.message = message;
    }

    @Override
    public final void run() {
        this.target.onResult(this.message);
    }
}

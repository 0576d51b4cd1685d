/*
 * Runnable that passes the stored message to the status listener's onStatusError.
 * CallbackPoster.postStatusError creates it and posts it to the main handler.
 */
package com.zalrara.pluto.callback;

import com.xinmei.adsdk.nativeads.listener.StatusListener;

final class StatusErrorTask
implements Runnable {
    final String message;
    final StatusListener target;

    StatusErrorTask(StatusListener listener, String message) {
        this.target = listener;
        this.message = message;
    }

    @Override
    public final void run() {
        this.target.onStatusError(this.message);
    }
}

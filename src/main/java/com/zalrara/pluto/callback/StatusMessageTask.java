/*
 * Runnable that passes the stored message to onStatusMessage. CallbackPoster.postStatusMessage
 * creates it from its source argument and posts it to the main handler.
 */
package com.zalrara.pluto.callback;

import com.xinmei.adsdk.nativeads.listener.StatusListener;

final class StatusMessageTask
implements Runnable {
    final String message;
    final StatusListener target;

    StatusMessageTask(StatusListener listener, String message) {
        this.target = listener;
        this.message = message;
    }

    @Override
    public final void run() {
        this.target.onStatusMessage(this.message);
    }
}

/*
 * Runnable that calls the error listener's onError with the stored message and code.
 * CallbackPoster.postEventError creates it and posts it to the main handler.
 */
package com.zalrara.pluto.callback;

import com.xinmei.adsdk.nativeads.listener.ErrorListener;

final class EventErrorTask
implements Runnable {
    final int code;
    final String message;
    final ErrorListener target;

    EventErrorTask(ErrorListener listener, String message, int code) {
        this.target = listener;
        this.message = message;
        this.code = code;
    }

    @Override
    public final void run() {
        this.target.onError(this.message, this.code);
    }
}

/*
 * Defers an ad-load failure report: run() passes the message and code captured at construction to
 * the listener's onAdFailed, so the call can be queued as a Runnable.
 */
package com.zalrara.pluto.callback;

import com.xinmei.adsdk.nativeads.listener.AdListener;

/**
 * Runnable that passes a stored message and code to AdListener.onAdFailed.
 */
final class AdFailedTask
implements Runnable {
    final int code;
    final String message;
    final AdListener target;

    AdFailedTask(AdListener listener, String message, int code) {
        this.target = listener;
        this.message = message;
        this.code = code;
    }

    @Override
    public final void run() {
        this.target.onAdFailed(this.message, this.code);
    }
}

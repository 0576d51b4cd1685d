/*
 * Wraps the caller's video event listener and forwards every event when a listener was given, so a
 * null listener is allowed. Only onAdShown does more: the first time it is called, it starts the
 * close button timer. timerStarted stops later impressions from restarting that countdown.
 */
package com.zalrara.pluto.ad;

import com.xinmei.adsdk.nativeads.AdCallbacks;

/**
 * Passes the video page's events to the caller's listener; the first impression starts the close
 * button's countdown.
 */
final class VideoEventListener implements AdCallbacks.AdEventListener {
    final KoalaVideoAdView view;
    final AdCallbacks.AdEventListener listener;
    final KoalaVideoAdView.CloseButtonTimer timer;
    private boolean timerStarted;

    VideoEventListener(KoalaVideoAdView view, AdCallbacks.AdEventListener listener, KoalaVideoAdView.CloseButtonTimer timer) {
        this.view = view;
        this.listener = listener;
        this.timer = timer;
    }

    @Override
    public void onAdShown() {
        if (!timerStarted) {
            timerStarted = true;
            // The timer starts before the listener hears the impression, so the countdown runs
            // even when there is no listener.
            timer.start();
        }
        if (listener != null) listener.onAdShown();
    }

    @Override
    public void onAdClicked(String message, int code) {
        if (listener != null) listener.onAdClicked(message, code);
    }

    @Override
    public void onAdClosed() {
        if (listener != null) listener.onAdClosed();
    }

    @Override
    public void onAdLoaded() {
        if (listener != null) listener.onAdLoaded();
    }

    @Override
    public void onAdExpired() {
        if (listener != null) listener.onAdExpired();
    }

    @Override
    public void onError(String error, int code) {
        if (listener != null) listener.onError(error, code);
    }
}

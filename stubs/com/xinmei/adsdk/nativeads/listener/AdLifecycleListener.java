// Stand-in for the Kika/Koala ad SDK's listener of an ad's life (shown, clicked, closed, loaded, expired).
package com.xinmei.adsdk.nativeads.listener;

public interface AdLifecycleListener {
    void onAdShown();

    void onAdClicked(String message, int code);

    void onAdClosed();

    void onAdLoaded();

    void onAdExpired();
}

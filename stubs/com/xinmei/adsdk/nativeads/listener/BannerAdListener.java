// Stand-in for the Kika/Koala ad SDK's banner listener.
package com.xinmei.adsdk.nativeads.listener;

import com.xinmei.adsdk.nativeads.KoalaBannerAdView;

public interface BannerAdListener {
    void onBannerLoaded(KoalaBannerAdView view);

    void onBannerFailed(String error, int code);

    void onBannerEvent(String event, String value);
}

// Stand-in for the Kika/Koala ad SDK's general ad listener.
package com.xinmei.adsdk.nativeads.listener;

import com.xinmei.adsdk.nativeads.AdResult;

public interface AdListener {
    void onAdLoaded(AdResult result);

    void onAdFailed(String error, int code);

    void onAdEvent(String event, String value);

    void onAdReady();

    void onAdDone();
}

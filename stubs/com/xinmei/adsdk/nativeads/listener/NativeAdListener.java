// Stand-in for the Kika/Koala ad SDK's native ad listener.
package com.xinmei.adsdk.nativeads.listener;

import com.xinmei.adsdk.nativeads.AdResult;

public interface NativeAdListener {
    void onNativeLoaded(AdResult result);

    void onNativeFailed(String error, int code);
}

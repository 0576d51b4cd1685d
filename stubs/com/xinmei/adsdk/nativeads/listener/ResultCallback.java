// Stand-in for the Kika/Koala ad SDK's string result callback.
package com.xinmei.adsdk.nativeads.listener;

public interface ResultCallback {
    void onResult(String result);

    void onLoadFailed(String error);
}

// Stand-in for the Kika/Koala ad SDK's error listener.
package com.xinmei.adsdk.nativeads.listener;

public interface ErrorListener {
    void onError(String error, int code);
}

// Stand-in for the Kika/Koala ad SDK's status listener.
package com.xinmei.adsdk.nativeads.listener;

public interface StatusListener {
    void onStatusMessage(String message);

    void onStatusError(String error);
}

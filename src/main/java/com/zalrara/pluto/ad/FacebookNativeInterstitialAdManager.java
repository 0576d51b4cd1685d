package com.zalrara.pluto.ad;

import com.facebook.ads.NativeAd;
import com.xinmei.adsdk.nativeads.listener.AdLifecycleListener;

import java.util.HashMap;
import java.util.Map;

/**
 * The Facebook native ads and their listeners that FbNativeInterActivity shows, by the "OID" it is
 * started with.
 */
public final class FacebookNativeInterstitialAdManager {
    public static final Map<String, NativeAd> OID_AD_MAP = new HashMap<>();
    public static final Map<String, AdLifecycleListener> OID_LISTENER_MAP = new HashMap<>();
}

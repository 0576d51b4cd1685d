// Stand-in for the Kika/Koala ad SDK's debug log (on when the system property standin.adDebug is "true").
package com.xinmei.adsdk.utils;

import android.util.Log;

public final class DebugLog {
    private static final String TAG = "KoalaAd";
    public static boolean enabled = Boolean.getBoolean("standin.adDebug");

    public static boolean isEnabled() {
        return enabled;
    }

    public static void debug(String message) {
        Log.d(TAG, message);
    }

    public static void error(String message) {
        Log.e(TAG, message);
    }
}

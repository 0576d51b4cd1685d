// Stand-in for the Kika/Koala ad SDK's advertising-id lookup: this machine has no Play services, so the id is
// the one given by the system property standin.gaid, or null.
package com.xinmei.adsdk.utils;

import android.content.Context;

public final class AdIdHolder {
    public static String getAdvertisingId(Context context) {
        return System.getProperty("standin.gaid");
    }
}

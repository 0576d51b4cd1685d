// Stand-in for the Kika/Koala ad SDK's event reporter: there is no reporting server here, so reports are dropped.
package com.xinmei.adsdk.common;

import android.content.Context;

import java.util.Map;

public final class KoalaDataReporter {
    public static void report(Context context, String event, String oid, String adId, String trigger, Map<String, String> extra) {
    }
}

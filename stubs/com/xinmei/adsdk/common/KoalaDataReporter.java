// Stand-in for the Kika/Koala ad SDK's event reporter: there is no reporting server here, so reports are kept
// in REPORTS ("event oid adId trigger extra") for tests to read.
package com.xinmei.adsdk.common;

import android.content.Context;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public final class KoalaDataReporter {
    public static final List<String> REPORTS = Collections.synchronizedList(new ArrayList<String>());

    public static void report(Context context, String event, String oid, String adId, String trigger, Map<String, String> extra) {
        REPORTS.add(event + " " + oid + " " + adId + " " + trigger + " " + extra);
    }
}

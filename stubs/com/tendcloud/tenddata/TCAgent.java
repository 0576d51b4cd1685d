// Stand-in for the TalkingData analytics SDK (com.tendcloud.tenddata.TCAgent): nothing is sent anywhere;
// calls are only written to the log while LOG_ON is set.
package com.tendcloud.tenddata;

import android.content.Context;
import android.util.Log;

public class TCAgent {
    public static boolean LOG_ON = true;

    public static void init(Context context) {
        log("init " + context.getPackageName());
    }

    public static void setReportUncaughtExceptions(boolean report) {
        log("reportUncaughtExceptions " + report);
    }

    public static void onEvent(Context context, String eventId, String label) {
        log("onEvent " + eventId + (label != null ? " / " + label : ""));
    }

    private static void log(String message) {
        if (LOG_ON) {
            Log.d("TCAgent", message);
        }
    }
}

// Stand-in for the Kika/Koala ad SDK's exception formatter.
package com.xinmei.adsdk.common;

import android.util.Log;

public final class ErrorFormatter {
    public static String format(Exception e) {
        return Log.getStackTraceString(e);
    }
}

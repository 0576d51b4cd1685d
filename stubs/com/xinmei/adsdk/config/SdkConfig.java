// Stand-in for the Kika/Koala ad SDK's server-side switches: every switch is on (1).
package com.xinmei.adsdk.config;

public final class SdkConfig {
    public static int getClickReportSwitch() {
        return 1;
    }

    public static int getShowReportSwitch() {
        return 1;
    }

    public static int getResourceReportSwitch() {
        return 1;
    }
}

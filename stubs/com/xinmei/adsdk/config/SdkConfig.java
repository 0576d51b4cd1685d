// Stand-in for the Kika/Koala ad SDK's server-side switches; a test may set them (1 on, 0 off).
package com.xinmei.adsdk.config;

public final class SdkConfig {
    public static int clickReport = 1;
    public static int showReport = 1;
    public static int resourceReport = 1;

    public static int getClickReportSwitch() {
        return clickReport;
    }

    public static int getShowReportSwitch() {
        return showReport;
    }

    public static int getResourceReportSwitch() {
        return resourceReport;
    }
}

/*
 * Filters analytics events before passing them, with their ids and extra map, to the data
 * reporter. The three named events read their SdkConfig switch on every call, so a switch changed
 * at runtime applies to the next event.
 */
package com.zalrara.pluto.callback;

import android.content.Context;

import com.xinmei.adsdk.common.KoalaDataReporter;
import com.xinmei.adsdk.config.SdkConfig;
import com.xinmei.adsdk.utils.DebugLog;

import java.util.Map;

public final class KoalaReporter {
    public static void reportEvent(Context context, String eventId, String oid, String invokeId, String sourceId, Map<String, String> extra) {
        // known events are reported only while their switch is on; any other event is always reported
        boolean report = false;
        switch (eventId) {
            case "ad_click": /* report click event */
                // Any nonzero switch value enables reporting: 2 reports, while 0 suppresses.
                report = SdkConfig.getClickReportSwitch() != 0;
                break;
            case "ad_show": /* report show event */
                report = SdkConfig.getShowReportSwitch() != 0;
                break;
            case "ad_getadresource": /* report getadresource event */
                report = SdkConfig.getResourceReportSwitch() != 0;
                break;
            default:
                // Matching is exact and case-sensitive, so "AD_CLICK" lands here and is sent
                // regardless of any switch.
                report = true;
                break;
        }
        if (report) {
            if (DebugLog.isEnabled()) {
                // The log labels invokeId as ad_id and sourceId as triggerType.
                DebugLog.debug("KoalaReport.reportPlutoData(): reportKoalaData is " + eventId + ", oid is " + oid + ", ad_id is " + invokeId + ", triggerType is " + sourceId + ", custome is " + extra.toString());
            }
            KoalaDataReporter.report(context, eventId, oid, invokeId, sourceId, extra);
        }
    }
}

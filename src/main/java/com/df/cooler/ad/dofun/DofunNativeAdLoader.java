/*
 * Requests one native ad from the SDK for a placement and reports the outcome through the
 * AdRequest base after a fixed wait. requestAd starts caching and schedules TimeoutTask. At the
 * deadline that task reports the cached ad as a network success, or otherwise a local timeout. In
 * this code only that task reports the result, so it arrives after the full delay even if caching
 * finishes early.
 */
package com.df.cooler.ad.dofun;

import android.support.annotation.NonNull;

import com.adsdk.bridge.PData;
import com.adsdk.bridge.PNative;
import com.adsdk.bridge.SdkFacade;
import com.df.cooler.support.AnalyticsEvents;
import com.library.ad.AdContext;
import com.library.ad.util.AdUtils;
import com.library.ad.core.AdRequest;

public class DofunNativeAdLoader extends AdRequest<PData> {

    /**
     * Package-private so TimeoutTask can check isCached and read the data; it is replaced on each
     * request.
     */
    PNative nativeAd;
    /**
     * The default 4000 ms wait, used by the single-argument constructor.
     */
    private long timeoutMs = 4000;
    private final Runnable timeoutTask = new TimeoutTask(this);

    public DofunNativeAdLoader(@NonNull String placementId, long timeout) {
        super(placementId);
        timeoutMs = timeout;
    }

    public DofunNativeAdLoader(@NonNull String placementId) {
        super(placementId);
    }

    @Override
    protected boolean requestAd(int count) {

        nativeAd = SdkFacade.getNative(AdContext.getApplication(), "d2682", placementId);
        nativeAd.cacheData();
        logRequest(placementId);
        // The wait starts after cacheData is issued; every request posts the same Runnable
        // instance.
        AdUtils.postDelayed(timeoutTask, timeoutMs);
        return true;
    }

    private void logRequest(String placement) {
        String event = "";
        // Maps each known placement id to the analytics event name for its request; any other id
        // leaves the name empty, and it is still tracked.
        switch (placement) {
            case "d6316":
                event = "More Page Dofun Ad Requestk";
                break;
            case "d6317":
                event = "Lucky Page Dofun Ad Request";
                break;
            case "d6315":
                event = "Result Page Dofun Ad Request";
                break;
            case "d6322":
                event = "Uninstall Reminder Dofun Ad Request";
                break;
            default:
                break;
        }

        AnalyticsEvents.trackEvent(event, null);
    }
}

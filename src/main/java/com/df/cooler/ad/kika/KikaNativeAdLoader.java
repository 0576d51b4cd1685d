/*
 * Requests Kika native ads for one ad position and reports the outcome through the AdRequest
 * base's notifyResult. requestAd builds an a_2.a request, sends it through j.a with this loader as
 * the callback and tracks a request event. Success callbacks turn results into ad data, and the
 * failure callback builds a message from the error code. A KikaPreloadListener is attached in the
 * constructor.
 */
package com.df.cooler.ad.kika;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.df.cooler.support.AnalyticsEvents;
import com.zalrara.pluto.ad.j;
import com.library.ad.core.AdRequest;
import com.library.ad.core.EventKeys;
import com.xinmei.adsdk.nativeads.a_2;
import com.xinmei.adsdk.nativeads.e;
import com.xinmei.adsdk.nativeads.f;

import java.util.List;

/**
 * Kika Native Ad Loader
 */
public class KikaNativeAdLoader extends AdRequest<e> implements f.e, f.f_2 {

    /**
     * Empty by default, so requestAd leaves out the placement unless withPlacement set a non-empty
     * value.
     */
    private String placement = "";
    private String adPosition;

    public KikaNativeAdLoader(@NonNull String adPosition) {
        super(adPosition);
        this.adPosition = adPosition;
        setPreloadListener(new KikaPreloadListener(this));
    }

    /**
     * Returns this so it can be chained after the constructor; it only affects requests made after
     * it is called.
     */
    public KikaNativeAdLoader withPlacement(String placement) {
        this.placement = placement;
        return this;
    }

    @Override
    protected boolean requestAd(int count) {
        // The "1200x628" string here is the same key the views and KikaPreloadListener later look
        // up in the ad's f() map.
        a_2.a builder = a_2.a(adPosition)
                .j("w100")
                .d("1200x628");
        if (!TextUtils.isEmpty(placement)) {
            builder.c(placement);
        }
        builder.a(count);

        j.a(builder, this);
        reportRequest(adPosition);
        // Always returns true; the outcome arrives later through the a(...) overloads, which call
        // notifyResult.
        return true;
    }

    @Override
    public void a(List<e> adResults) {
        notifyResult(EventKeys.networkSuccess, toAdData(adResults));
    }

    @Override
    public void a(e adResult) {
        // The single result is wrapped in a one-element array so it goes down the same
        // networkSuccess path as a list.
        notifyResult(EventKeys.networkSuccess, toAdData(new e[]{adResult}));
    }

    @Override
    public void a(String adId, int error) {
        String errorMsg;
        // Only the listed codes get their own label; any other code, such as 1002, becomes "Other
        // error", and 1024 becomes "Quest too frequently".
        switch (error) {
            case 1001:
                errorMsg = "No fill";
                break;
            case 1004:
                errorMsg = "Oid is null";
                break;
            case 1005:
                errorMsg = "No internet";
                break;
            case 1019:
                errorMsg = "Sdk no init";
                break;
            case 1024:
                errorMsg = "Quest too frequently";
                break;
            default:
                errorMsg = "Other error";
                break;
        }
        notifyResult(EventKeys.networkFailure, "kika 原生广告加载失败: " + adId + ", error: " + errorMsg);
    }

    private void reportRequest(String adPosition) {
        String action;
        // For example, "ad3" tracks "Lucky Page Kika Ad Request", while any unlisted position
        // tracks an event with an empty name.
        switch (adPosition) {
            case "ad1":
                action = "Result Page Kika Ad Request";
                break;
            case "ad2":
                action = "More Page Kika Ad Request";
                break;
            case "ad3":
                action = "Lucky Page Kika Ad Request";
                break;
            case "ad4":
                action = "Uninstall Reminder Kika Ad Request";
                break;
            default:
                action = "";
                break;
        }
        AnalyticsEvents.trackEvent(action, null);
    }
}

/*
 * Kika native ad view for the More page: renderAd stores the ad, inflates the layout, adds a media
 * ImageView, starts async loads for it and the icon, fills title, body and call-to-action text,
 * then passes the ad and this view to j.a. Impressions and a(String) calls are tracked as More
 * Page analytics events, and release() passes the ad to j.b and forgets it.
 */
package com.df.cooler.ad.kika;

import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.toolbox.VolleyUtil;
import com.clean.cooler.R;
import com.df.cooler.support.AnalyticsEvents;
import com.df.cooler.support.Logger;
import com.zalrara.pluto.ad.j;
import com.library.ad.core.BaseAdView;
import com.xinmei.adsdk.nativeads.e;
import com.xinmei.adsdk.nativeads.f;

import java.util.Map;

/**
 * KIKA 原生广告View
 */
public class KikaNativeAdView extends BaseAdView<e> implements f.c {

    private e nativeAd;

    public KikaNativeAdView(Context context) {
        this(context, null);
    }

    public KikaNativeAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void reportImpression() {
        AnalyticsEvents.trackEvent("More Page Kika Ad Impression", null);
    }

    @Override
    protected void renderAd(@NonNull e nativeAd) {
        this.nativeAd = nativeAd;
        // The layout is attached to this view each time renderAd runs, so one view is meant to
        // render a single ad.
        inflate(getContext(), R.layout.ad_native_kika, this);

        Logger.debug("kika ad icon > " + nativeAd.i());
        Logger.debug("kika ad title > " + nativeAd.t());
        Logger.debug("kika ad description > " + nativeAd.h());
        Logger.debug("kika ad callToAction > " + nativeAd.e());
        Logger.debug("kika ad rate > " + nativeAd.r());
        Logger.debug("kika ad creative > " + nativeAd.f());
        Logger.debug("kika ad getStrategyName > " + nativeAd.s());

        FrameLayout flImageContainer = (FrameLayout) findViewById(R.id.nativeAdMedia);
        ImageView mediaImage = new ImageView(getContext());
        // With adjustViewBounds set, the ImageView's bounds follow the loaded bitmap's aspect
        // ratio; no explicit size is given here, unlike the uninstall view.
        mediaImage.setAdjustViewBounds(true);
        flImageContainer.addView(mediaImage);

        Map<String, String> adImages = this.nativeAd.f();
        // Only the "1200x628" entry is used; if it is missing or empty, the media container holds
        // an empty ImageView.
        if (!adImages.isEmpty() && adImages.size() > 0) {
            String mediaUrl = adImages.get("1200x628");
            if (!TextUtils.isEmpty(mediaUrl)) {
                VolleyUtil.loadImage(mediaUrl, new AdViewImageSizedListener(this, mediaImage));
            }
        }

        ImageView icon = (ImageView) findViewById(R.id.nativeAdIcon);
        String iconUrl = this.nativeAd.i();
        if (!TextUtils.isEmpty(iconUrl)) {
            VolleyUtil.loadImage(iconUrl, new AdViewImageListener(this, icon));
        }

        TextView title = (TextView) findViewById(R.id.nativeAdTitle);
        TextView body = (TextView) findViewById(R.id.nativeAdBody);
        TextView callToAction = (TextView) findViewById(R.id.nativeAdCallToAction);

        title.setText(this.nativeAd.t());
        body.setText(this.nativeAd.h());

        // The ad's text takes precedence, and the kika_btn_desc resource fills in when it is null
        // or empty.
        if (!TextUtils.isEmpty(nativeAd.e())) {
            callToAction.setText(this.nativeAd.e());
        } else {
            callToAction.setText(getContext().getResources().getString(R.string.kika_btn_desc));
        }
        callToAction.setVisibility(View.VISIBLE);

        j.a(this.nativeAd, this, this);
    }

    @Override
    public void a(String adId) {
        // Tracks an event on every call, so repeated calls count as separate clicks.
        AnalyticsEvents.trackEvent("More Page Kika Ad Click", null);
    }

    @Override
    public void b(String s) {

    }

    @Override
    public void release() {
        // Nulling the field keeps a second release from passing the same ad to j.b again.
        if (nativeAd != null) {
            j.b(nativeAd);
            nativeAd = null;
        }
    }
}

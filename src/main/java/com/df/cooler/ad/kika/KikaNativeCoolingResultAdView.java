/*
 * Kika native ad view for the cooling result page: renderAd stores the ad, inflates
 * ad_cooling_result into this view, adds a cover ImageView, starts async loads for the cover and
 * logo, fills headline, body and button text, then passes the ad and this view to j.a. Impressions
 * and a(String) calls become Result Page analytics events, and release() passes the ad to j.b and
 * clears the reference.
 */
package com.df.cooler.ad.kika;

import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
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
 * Kika Native Cooling Result Ad View
 */
public class KikaNativeCoolingResultAdView extends BaseAdView<e> implements f.c {

    private e nativeAd;

    public KikaNativeCoolingResultAdView(Context context) {
        this(context, null);
    }

    public KikaNativeCoolingResultAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void reportImpression() {
        AnalyticsEvents.trackEvent("Result Page Kika Ad Impression", null);
    }

    @Override
    protected void renderAd(@NonNull e nativeAd) {
        this.nativeAd = nativeAd;
        // Inflating inside renderAd adds a fresh copy of the layout on each call, so each view
        // should render only one ad.
        inflate(getContext(), R.layout.ad_cooling_result, this);

        Logger.debug("kika ad icon > " + nativeAd.i());
        Logger.debug("kika ad title > " + nativeAd.t());
        Logger.debug("kika ad description > " + nativeAd.h());
        Logger.debug("kika ad callToAction > " + nativeAd.e());
        Logger.debug("kika ad rate > " + nativeAd.r());
        Logger.debug("kika ad creative > " + nativeAd.f());
        Logger.debug("kika ad getStrategyName > " + nativeAd.s());

        FrameLayout flImageContainer = (FrameLayout) findViewById(R.id.ad_cover_image_container);
        ImageView mediaImage = new ImageView(getContext());
        // The cover ImageView gets no fixed size; adjustViewBounds lets its bounds follow the
        // bitmap's aspect ratio once the image arrives.
        mediaImage.setAdjustViewBounds(true);
        flImageContainer.addView(mediaImage);

        Map<String, String> adImages = this.nativeAd.f();
        // The cover is fetched only from a non-empty "1200x628" entry, the size the loader
        // requested; otherwise the container keeps a blank ImageView.
        if (!adImages.isEmpty() && adImages.size() > 0) {
            String mediaUrl = adImages.get("1200x628");
            if (!TextUtils.isEmpty(mediaUrl)) {
                VolleyUtil.loadImage(mediaUrl, new CoolingResultImageSizedListener(this, mediaImage));
            }
        }

        ImageView logoImage = (ImageView) findViewById(R.id.ad_logo);
        String iconUrl = this.nativeAd.i();
        // With a null or empty icon URL the logo keeps its layout default.
        if (!TextUtils.isEmpty(iconUrl)) {
            VolleyUtil.loadImage(iconUrl, new CoolingResultImageListener(this, logoImage));
        }

        TextView headline = (TextView) findViewById(R.id.ad_headline);
        TextView body = (TextView) findViewById(R.id.ad_body);
        Button callToAction = (Button) findViewById(R.id.ad_call_to_action);

        headline.setText(this.nativeAd.t());
        body.setText(this.nativeAd.h());

        // Falls back to the kika_btn_desc string resource when the ad supplies no call-to-action
        // text.
        if (!TextUtils.isEmpty(nativeAd.e())) {
            callToAction.setText(this.nativeAd.e());
        } else {
            callToAction.setText(getContext().getResources().getString(R.string.kika_btn_desc));
        }
        callToAction.setVisibility(View.VISIBLE);

        j.a(this.nativeAd, this, this);
        // Once it is non-clickable, the Button no longer consumes touches, so taps reach the
        // parent views instead.
        callToAction.setClickable(false);
    }

    @Override
    public void a(String adId) {
        // Each call tracks one Result Page click event; nothing else happens on a click here.
        AnalyticsEvents.trackEvent("Result Page Kika Ad Click", null);
    }

    @Override
    public void b(String s) {

    }

    @Override
    public void release() {
        // Clearing the reference after j.b makes repeated release calls harmless no-ops.
        if (nativeAd != null) {
            j.b(nativeAd);
            nativeAd = null;
        }
    }
}

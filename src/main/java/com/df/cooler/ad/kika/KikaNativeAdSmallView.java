/*
 * Compact Kika native ad view: renderAd stores the ad, inflates the small layout into this view,
 * starts an async icon load through KikaSmallImageListener, fills the title and body, then passes
 * the ad and this view to j.a. reportImpression and a(String) do nothing, so this view tracks no
 * analytics.
 */
package com.df.cooler.ad.kika;

import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.toolbox.VolleyUtil;
import com.clean.cooler.R;
import com.df.cooler.support.Logger;
import com.zalrara.pluto.ad.j;
import com.xinmei.adsdk.nativeads.e;

/**
 * KIKA Native Ad Small View
 */
public class KikaNativeAdSmallView extends BaseKikaNativeAdView {

    public KikaNativeAdSmallView(Context context) {
        this(context, null);
    }

    public KikaNativeAdSmallView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void reportImpression() {
    }

    @Override
    protected void renderAd(@NonNull e nativeAd) {
        this.nativeAd = nativeAd;
        // The inflate call attaches the layout to this view on every renderAd call, so rendering
        // twice into one view would add a second copy of the layout.
        inflate(getContext(), R.layout.ad_native_kika_small, this);

        Logger.debug("kika ad icon > " + nativeAd.i());
        Logger.debug("kika ad title > " + nativeAd.t());

        ImageView icon = (ImageView) findViewById(R.id.nativeAdIcon);
        String iconUrl = nativeAd.i();
        // A null or empty icon URL skips the download and leaves the icon as the layout defines
        // it.
        if (!TextUtils.isEmpty(iconUrl)) {
            VolleyUtil.loadImage(iconUrl, new KikaSmallImageListener(this, icon));
        }
        TextView title = (TextView) findViewById(R.id.nativeAdTitle);
        title.setText(nativeAd.t());
        TextView body = (TextView) findViewById(R.id.nativeAdBody);
        body.setText(nativeAd.h());

        j.a(nativeAd, this, this);
    }

    @Override
    public void a(String adId) {

    }

}

/*
 * Abstract base for Kika native ad views: a subclass renders an e and stores it in nativeAd, and
 * release() later passes that same object to j.b. Subclasses still supply reportImpression and
 * a(String), while b(String) does nothing.
 */
package com.df.cooler.ad.kika;

import android.content.Context;
import android.util.AttributeSet;

import com.zalrara.pluto.ad.j;
import com.library.ad.core.BaseAdView;
import com.xinmei.adsdk.nativeads.e;
import com.xinmei.adsdk.nativeads.f;

/**
 * Kika Base Native Ad View
 */

public abstract class BaseKikaNativeAdView extends BaseAdView<e> implements f.c {
    protected e nativeAd;

    public BaseKikaNativeAdView(Context context) {
        this(context, null);
    }

    public BaseKikaNativeAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected abstract void reportImpression();

    @Override
    public void release() {
        // Clearing the field after j.b makes any further release() call do nothing until a new ad
        // is stored.
        if (nativeAd != null) {
            j.b(nativeAd);
            nativeAd = null;
        }
    }

    @Override
    public void b(String s) {

    }

    @Override
    public abstract void a(String adId);
}

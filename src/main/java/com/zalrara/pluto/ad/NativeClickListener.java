package com.zalrara.pluto.ad;

import android.view.View;

import com.xinmei.adsdk.nativeads.e;
import com.xinmei.adsdk.nativeads.f;
import com.zalrara.pluto.callback.KoalaReporter;

import java.util.HashMap;

/**
 * Click on a registered native ad view: reported, then passed to the view's listener.
 */
final class NativeClickListener implements View.OnClickListener {
    final e ad;
    final f.c listener;

    NativeClickListener(e ad, f.c listener) {
        this.ad = ad;
        this.listener = listener;
    }

    @Override
    public final void onClick(View v) {
        KoalaReporter.reportEvent(j.appContext, "ad_click", ad.o(), ad.d(), ad.s(), new HashMap<String, String>());
        if (listener != null) {
            listener.a(ad.d());
        }
    }
}

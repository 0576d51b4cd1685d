package com.zalrara.pluto.ad;

import android.content.Context;
import android.view.View;

import com.xinmei.adsdk.nativeads.AdFetcher;
import com.xinmei.adsdk.nativeads.a_2;
import com.xinmei.adsdk.nativeads.e;
import com.xinmei.adsdk.nativeads.f;
import com.xinmei.adsdk.utils.DebugLog;
import com.xinmei.adsdk.utils.ThreadHandlers;
import com.zalrara.pluto.callback.KoalaReporter;

import java.util.HashMap;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * Entry point of the SDK part: a(Context) initialises it, a(request, listener) loads native ads,
 * a(ad, view, listener) registers a view for clicks and shows, b(ad) releases the ad.
 */
public final class j {
    static Context appContext;
    static final Map<e, View> registeredViews = new WeakHashMap<>();

    public static void a(Context context) {
        appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        if (DebugLog.isEnabled()) {
            DebugLog.debug("pluto sdk initialised");
        }
    }

    /**
     * Loads the request's ads; the listener hears a(list) or a(oid, code) on the main thread.
     * Before a(Context) it fails with 1019.
     */
    public static void a(a_2.a request, f.e listener) {
        if (appContext == null) {
            ThreadHandlers.getMainHandler().post(new NativeLoadFailedTask(listener, request.getKey(), 1019));
            return;
        }
        new AdFetcher(appContext).fetch(request, new NativeFetchCallback(listener), 1, false);
    }

    /**
     * Reports the show once and the clicks on the view to the listener and the reporter.
     */
    public static void a(e ad, View view, f.c listener) {
        registeredViews.put(ad, view);
        view.setOnClickListener(new NativeClickListener(ad, listener));
        Map<String, String> extra = new HashMap<>();
        extra.put("title", ad.t());
        KoalaReporter.reportEvent(appContext, "ad_show", ad.o(), ad.d(), ad.s(), extra);
        if (listener != null) {
            listener.b(ad.d());
        }
    }

    public static void b(e ad) {
        View view = registeredViews.remove(ad);
        if (view != null) {
            view.setOnClickListener(null);
            view.setClickable(false);
        }
    }
}

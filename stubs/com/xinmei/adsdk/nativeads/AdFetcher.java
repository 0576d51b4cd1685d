// Stand-in for the Kika/Koala ad SDK's ad server: answers each request from what it asks (oid, placement,
// size, count) with that many ads whose texts and image URLs are built from them, or with "no fill" (1001)
// for the oids a test puts in NO_FILL. Image URLs start with IMAGE_BASE (system property
// standin.adImageBase, default https://update.example/). Callbacks arrive later on the main looper.
package com.xinmei.adsdk.nativeads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class AdFetcher {
    public static final Set<String> NO_FILL = Collections.synchronizedSet(new HashSet<String>());
    public static String IMAGE_BASE = System.getProperty("standin.adImageBase", "https://update.example/");
    /** How long the stand-in server takes to answer, in ms. */
    public static long DELAY_MS = 50;
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private static int served;

    private final Context context;

    public AdFetcher(Context context) {
        this.context = context;
    }

    /** Loads count ads (at least one) for the request; fromCache marks refills, which are tagged in the ads' ids. */
    public void fetch(AdRequests.Request request, final AdCallbacks.FetchCallback callback, int count, boolean fromCache) {
        final String oid = request.oid;
        final List<AdResult> ads = new ArrayList<>();
        final boolean noFill = oid == null || context == null || NO_FILL.contains(oid);
        int n = Math.max(1, Math.max(count, request.count));
        for (int i = 0; !noFill && i < n; i++) {
            String id = oid + "-" + (++served) + (fromCache ? "c" : "");
            String stem = IMAGE_BASE + "kika-" + oid + "-" + i;
            Map<String, String> images = new HashMap<>();
            images.put(request.size.isEmpty() ? "1200x628" : request.size, stem + "-" + (request.size.isEmpty() ? "1200x628" : request.size) + ".png");
            ads.add(new AdResult(oid, id, "Kika " + oid + " ad " + (i + 1), "Body of " + oid + " ad " + (i + 1)
                    + (request.placement.isEmpty() ? "" : " at " + request.placement), "Install " + (i + 1),
                    stem + "-icon.png", 4.0 + (i % 10) / 10.0, images, "standin-" + request.width));
        }
        MAIN.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (noFill) {
                    callback.onFetchFailed(oid == null ? "oid is null" : "no fill", oid == null ? 1004 : 1001);
                } else {
                    callback.onFetchSucceeded(oid, ads);
                }
            }
        }, DELAY_MS);
    }
}

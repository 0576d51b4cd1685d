// Stand-in for the Dofun ad SDK's native ad slot: cacheData() drops the old ad and fetches a new one in the background (built from the
// placement and a running number), isCached()/getData() read it; clickData() has no ad server to tell here.
package com.adsdk.bridge;

import android.os.Handler;
import android.os.Looper;

public class PNative {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private final String appId;
    private final String placement;
    private volatile PData data;
    private int loads;

    PNative(String appId, String placement) {
        this.appId = appId;
        this.placement = placement;
    }

    public void cacheData() {
        final int n = ++loads;
        data = null;
        MAIN.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (!SdkFacade.NO_FILL.contains(placement)) {
                    String stem = SdkFacade.IMAGE_BASE + "dofun-" + placement + "-" + n;
                    data = new PData(placement + "-" + n, "Dofun " + placement + " ad " + n,
                            "Content of " + placement + " ad " + n + " for " + appId, stem + "-icon.png", stem + "-image.png");
                }
            }
        }, SdkFacade.DELAY_MS);
    }

    public boolean isCached() {
        return data != null;
    }

    public PData getData() {
        return data;
    }

    public void clickData(PData clicked) {
    }
}

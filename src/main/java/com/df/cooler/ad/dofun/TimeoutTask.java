package com.df.cooler.ad.dofun;

import com.adsdk.bridge.PData;
import com.library.ad.core.EventKeys;

/**
 * Runs after the request delay: reports the cached ad if there is one, otherwise a local timeout.
 */
class TimeoutTask implements Runnable {
    final DofunNativeAdLoader loader;

    TimeoutTask(DofunNativeAdLoader loader) {
        this.loader = loader;
    }

    @Override
    public void run() {
        // Checked once. Data cached after this point is not reported.
        if (loader.nativeAd.isCached()) {
            PData data = loader.nativeAd.getData();
            loader.notifyResult(EventKeys.networkSuccess,
                    loader.toAdData(new PData[]{data}));
        } else {
            loader.notifyResult(EventKeys.localTimeout, "dofun no ad");
        }

    }

}

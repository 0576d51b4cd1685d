/*
 * Runnable that hands the stored banner view to the listener's onBannerLoaded when the handler
 * runs it. CallbackPoster.postBannerLoaded creates it from the caller's view.
 */
package com.zalrara.pluto.callback;

import com.xinmei.adsdk.nativeads.KoalaBannerAdView;
import com.xinmei.adsdk.nativeads.listener.BannerAdListener;

final class BannerLoadedTask
implements Runnable {
    final KoalaBannerAdView view;
    final BannerAdListener target;

    BannerLoadedTask(BannerAdListener listener, KoalaBannerAdView koalaBannerAdView) {
        this.target = listener;
        this.view = koalaBannerAdView;
    }

    @Override
    public final void run() {
        this.target.onBannerLoaded(this.view);
    }
}

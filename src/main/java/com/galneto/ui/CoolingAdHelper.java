/*
 * Builds ad requests for the cooling result screen from two native ad loaders and starts them.
 * loadAds starts a plain loader. showAds also sets an ad view class on each request and binds a
 * persistent loader to a container. In both methods, SettingsStore.getAdTypeCoolingResult picks
 * the first request, the second, or both.
 */
package com.galneto.ui;

import android.widget.LinearLayout;

import com.df.cooler.ad.dofun.DofunNativeAdLoader;
import com.df.cooler.ad.dofun.DofunNativeCoolingResultAdView;
import com.df.cooler.ad.kika.KikaNativeAdLoader;
import com.df.cooler.ad.kika.KikaNativeCoolingResultAdView;
import com.df.cooler.support.DeviceUtils;
import com.df.cooler.utils.SettingsStore;
import com.library.ad.core.AdRequest;
import com.library.ad.core.AdLoaders;
import com.library.ad.core.LifecycleListener.LifecycleListenerAdapter;

import java.util.ArrayList;
import java.util.List;

public class CoolingAdHelper {

    /**
     * Both requests are built on every call, but only those picked by the ad type are added; any
     * other type value leaves the list empty, and the loader is still started with it.
     */
    public static void loadAds() {
        // Load order 1 against 4 for the other request; timeouts are 4100 ms and 6000 ms, and both
        // cache for 300000 ms, which is five minutes.
        AdRequest dofun = new DofunNativeAdLoader("d6315", 3600L)
                .setLoadOrder(1).setTimeout(4100L).setCacheTime(300000L);
        AdRequest kika = new KikaNativeAdLoader("ad1")
                .setLoadOrder(4).setTimeout(6000L).setCacheTime(300000L);
        List<AdRequest> ads = new ArrayList<>();
        // the configured ad type picks the sources to load
        switch (SettingsStore.getAdTypeCoolingResult()) {
            case 0:
                ads.add(dofun); break;
            case 1:
                ads.add(kika); break;
            case 2:
                ads.add(dofun);ads.add(kika); break;
        }
        AdLoaders.newLoader(ads).start();
    }

    public static void showAds(LinearLayout container, LifecycleListenerAdapter lifecycleListener) {
        // A detached container skips the whole method, so nothing is built or started for it.
        if (!DeviceUtils.isViewDetached(container)) {
            // Same ids, timeouts, load orders and cache times as in loadAds; only the ad view
            // class is added.
            AdRequest dofun = new DofunNativeAdLoader("d6315", 3600L)
                    .setAdViewClass(DofunNativeCoolingResultAdView.class)
                    .setTimeout(4100L).setLoadOrder(1).setCacheTime(300000L);
            AdRequest kika = new KikaNativeAdLoader("ad1")
                    .setAdViewClass(KikaNativeCoolingResultAdView.class)
                    .setCacheTime(300000L).setLoadOrder(4).setTimeout(6000L);
            List<AdRequest> ads = new ArrayList<>();
            switch (SettingsStore.getAdTypeCoolingResult()) {
                case 0:
                    ads.add(dofun); break;
                case 1:
                    ads.add(kika); break;
                case 2:
                    ads.add(dofun);
                    ads.add(kika); break;
            }
            // This is a persistent loader bound to the container, unlike the one in loadAds, and
            // lifecycleListener receives its lifecycle callbacks.
            AdLoaders.newPersistentLoader(ads)
                    .attach(container)
                    .addLifecycleListener(lifecycleListener)
                    .start();

        }
    }
}

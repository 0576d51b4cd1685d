/*
 * Builds the trigger ad requests from the stored trigger ad type and starts them. loadDefaultAds
 * preloads with a cache time, and loadAds runs a persistent load attached to a container with a
 * lifecycle listener. Type 0 uses only the Dofun request, 1 only the Kika one and 2 both. Any
 * other value starts the loader with an empty list.
 */
package com.df.cooler.ad.tirgger;

import android.widget.LinearLayout;

import com.df.cooler.ad.dofun.DofunNativeAdLoader;
import com.df.cooler.ad.dofun.DofunNativeTriggerAdView;
import com.df.cooler.ad.kika.KikaNativeAdLoader;
import com.df.cooler.ad.kika.KikaNativeTriggerAdView;
import com.df.cooler.support.DeviceUtils;
import com.df.cooler.utils.SettingsStore;
import com.library.ad.core.AdLoaders;
import com.library.ad.core.AdRequest;
import com.library.ad.core.LifecycleListener;

import java.util.ArrayList;
import java.util.List;

public class TriggerAdLoader {

    /**
     * Preload ads
     */
    public static void loadDefaultAds() {
        final AdRequest dofunRequest = new DofunNativeAdLoader("d6317")
                .setLoadOrder(1)
                .setCacheTime(1000 * 60 * 5)
                .setTimeout(5000);
        final AdRequest kikaRequest = new KikaNativeAdLoader("ad3")
                .setLoadOrder(4)
                .setCacheTime(1000 * 60 * 5)
                .setTimeout(5000);

        List<AdRequest> loaderList = new ArrayList<>();
        switch (SettingsStore.getAdTypeTrigger()) {
            case 0: {
                loaderList.add(dofunRequest);
                break;
            }
            case 1: {
                loaderList.add(kikaRequest);
                break;
            }
            case 2: {
                loaderList.add(dofunRequest);
                loaderList.add(kikaRequest);
                break;
            }
        }
        // Started without a container or listener, so it only fetches and caches.
        AdLoaders.newLoader(loaderList).start();
    }

    public static void loadAds(LinearLayout adContainer, LifecycleListener.LifecycleListenerAdapter listener) {
        // A detached container returns before any request is built, so the listener gets neither
        // success nor failure.
        if (DeviceUtils.isViewDetached(adContainer)) {
            return;
        }

        // These requests name the ad view classes that render the result, and they set no cache
        // time.
        final AdRequest dofunRequest = new DofunNativeAdLoader("d6317")
                .setAdViewClass(DofunNativeTriggerAdView.class)
                .setTimeout(5000)
                .setLoadOrder(1);
        final AdRequest kikaRequest = new KikaNativeAdLoader("ad3")
                .setAdViewClass(KikaNativeTriggerAdView.class)
                .setTimeout(5000)
                .setLoadOrder(4);

        List<AdRequest> loaderList = new ArrayList<>();
        switch (SettingsStore.getAdTypeTrigger()) {
            case 0: {
                loaderList.add(dofunRequest);
                break;
            }
            case 1: {
                loaderList.add(kikaRequest);
                break;
            }
            case 2: {
                loaderList.add(dofunRequest);
                loaderList.add(kikaRequest);
                break;
            }
        }

        // The loaded ad view goes into adContainer, and the listener receives the start, success
        // and failure events.
        AdLoaders.newPersistentLoader(loaderList)
                .attach(adContainer)
                .addLifecycleListener(listener)
                .start();
    }

}

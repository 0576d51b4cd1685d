/*
 * After an ad load ends, decides whether the uninstall activity applies its header background. On
 * failure it always does. On success it does so only when the first view in the ad container is
 * neither of the two native uninstall ad view types.
 */
package com.galneto.ui;

import android.view.View;

import com.df.cooler.ad.dofun.DofunNativeUninstallAdView;
import com.df.cooler.ad.kika.KikaNativeAdUninstallView;
import com.library.ad.core.LifecycleListener;

class UninstallViewCallback extends LifecycleListener.LifecycleListenerAdapter {
    final UninstallActivity activity;

    UninstallViewCallback(UninstallActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSucceeded() {
        View adView = activity.adContainer.getChildAt(0);
        if (adView instanceof DofunNativeUninstallAdView || adView instanceof KikaNativeAdUninstallView) {
        } else {
            activity.applyHeadBackground();
        }
    }

    @Override
    public void onFailed() {
        activity.applyHeadBackground();
    }
}

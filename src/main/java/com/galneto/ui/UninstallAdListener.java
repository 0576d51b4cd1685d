/*
 * Logs analytics events for ad impressions and clicks on the uninstall screen, and closes that
 * activity after a click.
 */
package com.galneto.ui;

import com.df.cooler.support.AnalyticsEvents;
import com.library.ad.core.ItemListener;

class UninstallAdListener implements ItemListener {
    final UninstallActivity activity;

    UninstallAdListener(UninstallActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAdClicked(int position) {
        AnalyticsEvents.trackEvent("Uninstall Reminder Kika Ad Click", null);
        activity.finish();
    }

    @Override
    public void onAdShown(int position) {
        // Impressions are only logged, and the activity stays open.
        AnalyticsEvents.trackEvent("Uninstall Reminder Kika Ad Impression", null);
    }
}

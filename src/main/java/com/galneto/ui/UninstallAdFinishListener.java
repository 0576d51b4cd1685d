/*
 * Closes the uninstall activity as soon as any ad item is clicked; an ad being shown does nothing.
 */
package com.galneto.ui;

import com.library.ad.core.ItemListener;

class UninstallAdFinishListener implements ItemListener {
    final UninstallActivity activity;

    UninstallAdFinishListener(UninstallActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAdClicked(int position) {
        activity.finish();
    }

    @Override
    public void onAdShown(int position) {
    }
}

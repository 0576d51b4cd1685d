/*
 * Reacts to a lifecycle from the ad library for CoolingActivity. Only failure has an effect: it
 * makes the help container visible. Start defers to the base adapter, and success does nothing.
 */
package com.galneto.ui;

import android.view.View;

import com.clean.cooler.R;
import com.library.ad.core.LifecycleListener;

class HelpViewListener extends LifecycleListener.LifecycleListenerAdapter {
    final CoolingActivity activity;

    HelpViewListener(CoolingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSucceeded() {
    }

    @Override
    public void onStarted() {
        super.onStarted();
    }

    @Override
    public void onFailed() {
        // The view with id help_container must be a CoolerResultHelpView, or the cast throws.
        CoolerResultHelpView helpView = (CoolerResultHelpView) activity.findViewById(R.id.help_container);
        helpView.setVisibility(View.VISIBLE);
    }


}

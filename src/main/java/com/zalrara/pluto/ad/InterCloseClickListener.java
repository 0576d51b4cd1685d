package com.zalrara.pluto.ad;

import android.app.Activity;
import android.view.View;

/**
 * Close button of the interstitial: finishes it; onDestroy then tells the listener.
 */
final class InterCloseClickListener implements View.OnClickListener {
    final Activity activity;

    InterCloseClickListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.finish();
    }
}

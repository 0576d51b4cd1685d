/*
 * Hides MainActivity's lowTempImage with GONE, which also frees its layout space, unlike
 * INVISIBLE.
 */
package com.galneto.ui;

import android.view.View;

class HideViewRunnable implements Runnable {
    final MainActivity activity;

    HideViewRunnable(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        this.activity.lowTempImage.setVisibility(View.GONE);
    }
}

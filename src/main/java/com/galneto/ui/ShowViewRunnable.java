/*
 * Makes MainActivity's trigger button visible; as a Runnable it can be posted later or onto the UI
 * thread.
 */
package com.galneto.ui;

import android.view.View;

class ShowViewRunnable implements Runnable {
    final MainActivity activity;

    ShowViewRunnable(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        this.activity.triggerButton.setVisibility(View.VISIBLE);
    }
}

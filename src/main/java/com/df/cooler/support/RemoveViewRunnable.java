/*
 * Runnable that takes its view off the WindowManager when run, typically posted to a handler for a
 * delayed removal.
 */
package com.df.cooler.support;

import android.view.View;
import android.view.WindowManager;

final class RemoveViewRunnable implements Runnable {

    final WindowManager windowManager;
    final View view;

    RemoveViewRunnable(WindowManager windowManager, View view) {
        this.windowManager = windowManager;
        this.view = view;
    }

    @Override
    public void run() {
        // If the view is already detached, for example after the back key removed it, the
        // exception is printed and dropped.
        try {
            windowManager.removeView(view);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}

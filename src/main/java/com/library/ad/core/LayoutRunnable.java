/*
 * Runnable that calls requestLayout on its stored container each time it runs, keeping the request
 * it was created for.
 */
package com.library.ad.core;

import android.view.ViewGroup;

/**
 * 该任务让传入的ViewGroup重新layout一次。
 */
class LayoutRunnable implements Runnable {

    final AdRequest request;
    final ViewGroup container;

    LayoutRunnable(AdRequest request, ViewGroup container) {
        this.request = request;
        this.container = container;
    }

    @Override public void run() {
        container.requestLayout();
    }
}

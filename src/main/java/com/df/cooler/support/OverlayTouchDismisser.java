/*
 * Touch listener that, on any touch event, removes the overlay view from its WindowManager and
 * cancels the pending dismiss task on the handler, so that task will not try to remove the view
 * again. It returns true, consuming every touch.
 */
package com.df.cooler.support;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

final class OverlayTouchDismisser implements View.OnTouchListener {

    private final WindowManager windowManager;
    private final View overlay;
    private final Handler handler;
    private final Runnable dismissTask;

    OverlayTouchDismisser(WindowManager windowManager, View overlay, Handler handler, Runnable dismissTask) {
        this.windowManager = windowManager;
        this.overlay = overlay;
        this.handler = handler;
        this.dismissTask = dismissTask;
    }

    @Override
    @SuppressLint("ClickableViewAccessibility")
    public boolean onTouch(View v, MotionEvent event) {
        try {
            // removeView throws when the view is no longer attached, for example on a later touch
            // after removal. The catch swallows it, and removeCallbacks is skipped in that case.
            windowManager.removeView(overlay);
            handler.removeCallbacks(dismissTask);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return true;
    }
}

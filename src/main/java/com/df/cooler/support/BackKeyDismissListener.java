/*
 * Key listener for a view added through a WindowManager: on a back key event it takes the view off
 * the window and cancels the pending runnable that would have removed it later.
 */
package com.df.cooler.support;

import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;

final class BackKeyDismissListener implements View.OnKeyListener {

    final WindowManager windowManager;
    final View view;
    final Handler handler;
    final Runnable removeRunnable;

    BackKeyDismissListener(WindowManager windowManager, View view, Handler handler, Runnable removeRunnable) {
        this.windowManager = windowManager;
        this.view = view;
        this.handler = handler;
        this.removeRunnable = removeRunnable;
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        // The check reads the event's key code, not the keyCode parameter, so both the down and
        // the up event of one press get here; a repeat removeView lands in the catch.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            try {
                windowManager.removeView(view);
                handler.removeCallbacks(removeRunnable);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Returning false leaves the event unconsumed, so other handling of the key still runs.
        return false;
    }
}

package com.galneto.ui;

/**
 * Starts the jump check for the CPU wheel after the press delay.
 */
class DelayedCoolingStart implements Runnable {
    final ButtonTouchListener touchListener;

    DelayedCoolingStart(ButtonTouchListener touchListener) {
        this.touchListener = touchListener;
    }

    @Override
    public void run() {
        this.touchListener.activity.checkAndJump();
    }
}

/*
 * ButtonTouchListener posts this 150 ms after a tap on the RAM wheel; it calls
 * MainActivity.checkAndJump.
 */
package com.galneto.ui;

class DelayedRamJumpCheck implements Runnable {
    final ButtonTouchListener touchListener;

    DelayedRamJumpCheck(ButtonTouchListener touchListener) {
        this.touchListener = touchListener;
    }

    @Override
    public void run() {
        this.touchListener.activity.checkAndJump();
    }
}

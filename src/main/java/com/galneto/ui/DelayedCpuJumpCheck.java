/*
 * ButtonTouchListener posts this 150 ms after a tap on the CPU wheel; it calls
 * MainActivity.checkAndJump.
 */
package com.galneto.ui;

class DelayedCpuJumpCheck implements Runnable {
    final ButtonTouchListener touchListener;

    DelayedCpuJumpCheck(ButtonTouchListener touchListener) {
        this.touchListener = touchListener;
    }

    @Override
    public void run() {
        this.touchListener.activity.checkAndJump();
    }
}

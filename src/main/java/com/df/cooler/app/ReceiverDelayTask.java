/*
 * AppEventReceiver posts this after a three-second delay; when it runs, it starts CleanupTask on a
 * new thread instead of on the Handler's thread.
 */
package com.df.cooler.app;

class ReceiverDelayTask implements Runnable {

    private final AppEventReceiver appEventReceiver;

    ReceiverDelayTask(AppEventReceiver receiver) {
        appEventReceiver = receiver;
    }

    @Override
    public void run() {
        new Thread(new CleanupTask(this)).start();
    }
}

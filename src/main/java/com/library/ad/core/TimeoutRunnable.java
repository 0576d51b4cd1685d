/*
 * When run, reports a local timeout event for its request, marks it timed out, then calls its
 * timeout handler if one is set.
 */
package com.library.ad.core;

class TimeoutRunnable implements Runnable {

    final AdRequest request;

    TimeoutRunnable(AdRequest request) {
        this.request = request;
    }

    @Override public void run() {
        request.reportStatus(EventKeys.localTimeout, (Object) null);
        request.timedOut = true;
        if (request.timeoutHandler != null) {
            request.timeoutHandler.onTimeout();
        }
    }
}

/*
 * Relays each request's outcome to its owning chain. In serial mode a failure just starts the next
 * queued request; in parallel mode start and failure events are forwarded to the chain's listeners
 * and failures count down remaining. A result is shown in the container if attached, otherwise
 * stored, and finishes the chain successfully.
 */
package com.library.ad.core;

class InternalRequestListener implements RequestListener {

    final AdRequestChain owner;

    InternalRequestListener(AdRequestChain owner) {
        this.owner = owner;
    }

    @Override public void onEventStarted(String event) {
        if (owner.parallel) {
            owner.dispatchStart(event);
        }
    }

    @Override public void onEventFailed(String event) {
        if (!owner.parallel) {
            owner.runNext();
        } else {
            owner.dispatchFailure(event);
            if (--owner.remaining == 0) owner.finish(false);
        }
    }

    @Override public void onRequestFinished(AdRequest<?> request, AdBatch<?> batch) {
        if (owner.container == null) {
            request.storeResult(batch);
        } else {
            request.showResult(owner.container, batch);
        }

        // The first success ends the chain; in parallel mode every result is also dispatched.
        if (!owner.parallel) {
            owner.finish(true);
        } else {
            owner.dispatchResult(request, batch);
            owner.finish(true);
        }
    }
}

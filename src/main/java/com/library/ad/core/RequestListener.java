/*
 * Callbacks for a single request's events and result; the chain forwards these to its own
 * listeners only in parallel mode, and the adapter gives empty defaults.
 */
package com.library.ad.core;

public interface RequestListener {

    void onEventStarted(String event);

    void onRequestFinished(AdRequest<?> request, AdBatch<?> batch);

    void onEventFailed(String event);

    abstract class RequestListenerAdapter implements RequestListener {

        @Override public void onEventStarted(String event) {

        }

        @Override public void onRequestFinished(AdRequest<?> request, AdBatch<?> batch) {

        }

        @Override public void onEventFailed(String event) {

        }
    }
}

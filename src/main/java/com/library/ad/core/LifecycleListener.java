/*
 * Callbacks for a whole AdRequestChain: onStarted when it executes, then one of onSucceeded or
 * onFailed; the adapter lets implementers override only some.
 */
package com.library.ad.core;

/**
 * 监听AdRequestChain的生命周期
 */
public interface LifecycleListener {

    void onStarted();

    void onSucceeded();

    void onFailed();

    abstract class LifecycleListenerAdapter implements LifecycleListener {

        @Override
        public void onStarted() {

        }

        @Override
        public void onSucceeded() {

        }

        @Override
        public void onFailed() {

        }
    }
}

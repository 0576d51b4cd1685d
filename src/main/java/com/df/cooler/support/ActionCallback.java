/*
 * Callback that takes any number of untyped arguments; AppScanner.scan receives one.
 */
package com.df.cooler.support;

public interface ActionCallback {
    void invoke(Object... args);
}

/*
 * Mutable static request fields shared across the program, each starting at zero or null.
 */
package com.zalrara.pluto.config;

public final class AdRequestState {
    public static long timeout = 0;
    public static long lastRequestTime = 0;
    public static String adUnitId = null;
    public static String adUnitName = null;
}

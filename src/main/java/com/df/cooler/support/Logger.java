/*
 * Each overload takes a message and optionally an id such as "GA_Event". Callers still evaluate
 * their arguments, so concatenation at call sites still runs.
 */
package com.df.cooler.support;

/**
 * Logging calls are no-ops.
 */
public class Logger {

    public static final String TAG = "cooler";

    public static void verbose(String text) {
    }

    public static void debug(String text) {
    }

    public static void info(String text) {
    }

    public static void error(String text) {
    }

    public static void verbose(String id, String text) {
    }

    public static void debug(String id, String text) {
    }

    public static void info(String id, String text) {
    }

    public static void error(String id, String text) {
    }
}

/*
 * Four independent throttles, each keeping its own last-accepted time in a static field. Two use
 * fixed windows of 600 ms and 1200 ms, and two use a window the caller passes in. A call returns
 * true (skip the action) when the time since the last accepted call is positive and below the
 * window. Otherwise it records the current time and returns false.
 */
package com.df.cooler.support;

public class ActionThrottle {
    // 确保600毫秒内只做一次指定动作
    private static long lastShortAction = 0;

    public static boolean throttleShort() {
        long now = System.currentTimeMillis();
        long delta = now - lastShortAction;
        // For example, accepted at 1000 and called at 1400: delta 400 is below 600, so it is
        // throttled and 1000 is kept. Called at 1700, the delta is 700, so it is accepted and
        // stored. A zero or negative delta is never throttled.
        boolean throttle = 0 < delta && delta < 600;
        if (!throttle) {
            lastShortAction = now;
        }
        return throttle;
    }

    private static long lastIntervalAction = 0;

    /**
     * An interval of zero or less never throttles. Because this field is separate from
     * lastCustomAction, the two methods do not affect each other.
     */
    public static boolean throttleByInterval(int interval) {
        long now = System.currentTimeMillis();
        long delta = now - lastIntervalAction;
        boolean throttle = 0 < delta && delta < interval;
        if (!throttle) {
            lastIntervalAction = now;
        }
        return throttle;
    }
    private static long lastLongAction = 0;

    public static boolean throttleLong() {
        long now = System.currentTimeMillis();
        long delta = now - lastLongAction;
        boolean throttle = 0 < delta && delta < 1200;
        if (!throttle) {
            lastLongAction = now;
        }
        return throttle;
    }

    private static long lastCustomAction = 0;

    public static boolean throttleCustom(long interval) {
        long now = System.currentTimeMillis();
        long delta = now - lastCustomAction;
        boolean throttle = 0 < delta && delta < interval;
        if (!throttle) {
            lastCustomAction = now;
        }
        return throttle;
    }

}

/*
 * Keeps a new reading close to the previous one when the change is moderate.
 */
package com.df.cooler.support;

public class ValueJitter {
    private static final double MAX_DIFF = 7;
    private static final double MIN_DIFF = 0.5;

    public static double jitter(double origVal, double newVal) {
        double ret = newVal;
        if (Math.abs(newVal - origVal) > MIN_DIFF) {
            if (Math.abs(newVal - origVal) < MAX_DIFF) {
                // A change of at most 0.5 or at least 7 returns newVal unchanged. Otherwise, with
                // origVal 40 and newVal 42, the result lies between 39.95 and 40.2; with newVal
                // 38, it lies between 39.8 and 40.05.
                if (newVal - origVal > 0) {
                    ret = origVal - 0.05 + Math.random() * 0.25;
                } else {
                    ret = origVal + 0.05 - Math.random() * 0.25;
                }
            }
        }

        return ret;
    }
}

package com.df.cooler.support;

/**
 * Shared cubic ease-in-out curve: slow start, fast middle, slow end.
 */
public class Easing {

    private static final Easing INSTANCE = new Easing();

    public static Easing getInstance() {
        return INSTANCE;
    }

    /**
     * Maps elapsed time t of a duration d to progress 0..1; t = 0 gives 0 and t = d gives 1.
     */
    public float ease(float t, float d) {
        t /= d / 2;
        if (t < 1) {
            return 0.5f * t * t * t;
        }
        t -= 2;
        return 0.5f * (t * t * t + 2);
    }
}

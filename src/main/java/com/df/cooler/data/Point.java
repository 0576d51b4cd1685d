package com.df.cooler.data;

import java.io.Serializable;

/**
 * One chart sample (x = time, y = temperature). Serializable so a queue of points can be stored
 * by SettingsStore.savePoints.
 */
public class Point implements Serializable {

    private static final long serialVersionUID = 1L;

    public double x;
    public double y;

    public Point(double x, double y) {
        this.x = x;
        this.y = y;
    }
}

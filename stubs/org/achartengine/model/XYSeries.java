// Stand-in for the AChartEngine charting library (org.achartengine.model.XYSeries), obfuscated build:
// a = add, c = clear, i = getMinX, j = getMinY, l = getMaxY; getItemCount/getY keep their public names.
package org.achartengine.model;

import java.util.ArrayList;
import java.util.List;

public class XYSeries {
    private final String title;
    private final List<double[]> points = new ArrayList<double[]>();
    private double minX, maxX, minY, maxY;

    public XYSeries(String title) {
        this.title = title;
        initRange();
    }

    private void initRange() {
        minX = Double.MAX_VALUE;
        maxX = -Double.MAX_VALUE;
        minY = Double.MAX_VALUE;
        maxY = -Double.MAX_VALUE;
    }

    public String getTitle() {
        return title;
    }

    /** add(x, y) */
    public synchronized void a(double x, double y) {
        points.add(new double[]{x, y});
        minX = Math.min(minX, x);
        maxX = Math.max(maxX, x);
        minY = Math.min(minY, y);
        maxY = Math.max(maxY, y);
    }

    /** clear() */
    public synchronized void c() {
        points.clear();
        initRange();
    }

    /** getMinX() */
    public double i() {
        return minX;
    }

    public double getMaxX() {
        return maxX;
    }

    /** getMinY() */
    public double j() {
        return minY;
    }

    /** getMaxY() */
    public double l() {
        return maxY;
    }

    public synchronized int getItemCount() {
        return points.size();
    }

    public synchronized double getX(int index) {
        return points.get(index)[0];
    }

    public synchronized double getY(int index) {
        return points.get(index)[1];
    }
}

// Stand-in for the AChartEngine charting library (org.achartengine.renderer.XYSeriesRenderer), obfuscated build:
// a(int) = setColor, a(PointStyle) = setPointStyle, f = setFillPoints, b = setLineWidth.
package org.achartengine.renderer;

import android.graphics.Color;

import org.achartengine.chart.PointStyle;

public class XYSeriesRenderer {
    public int color = Color.BLUE;
    public PointStyle pointStyle;
    public boolean fillPoints;
    public float lineWidth = 1f;

    public void a(int color) {
        this.color = color;
    }

    public void a(PointStyle style) {
        this.pointStyle = style;
    }

    public void f(boolean fill) {
        this.fillPoints = fill;
    }

    public void b(float width) {
        this.lineWidth = width;
    }
}

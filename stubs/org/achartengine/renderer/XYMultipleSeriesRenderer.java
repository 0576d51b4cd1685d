// Stand-in for the AChartEngine charting library (org.achartengine.renderer.XYMultipleSeriesRenderer), obfuscated
// build. Each setter notes the library name it stands for; the fields are read by org.achartengine.GraphicalView.
package org.achartengine.renderer;

import android.graphics.Color;
import android.graphics.Paint;

import java.util.ArrayList;
import java.util.List;

public class XYMultipleSeriesRenderer {
    public final List<XYSeriesRenderer> renderers = new ArrayList<XYSeriesRenderer>();
    public String chartTitle, xTitle, yTitle;
    public double xMin, xMax, yMin, yMax;
    public int axesColor = Color.LTGRAY, labelsColor = Color.LTGRAY, xLabelsColor = Color.LTGRAY;
    public int yLabelsColor = Color.LTGRAY, gridColor = Color.argb(75, 200, 200, 200);
    public int backgroundColor = Color.BLACK, marginsColor;
    public int xLabels = 5, yLabels = 5, yLabelsPadding;
    public boolean showLegend = true, showGrid, applyBackgroundColor, showLabels = true, antialiasing = true;
    public Paint.Align xLabelsAlign = Paint.Align.CENTER, yLabelsAlign = Paint.Align.CENTER;
    public float labelsTextSize = 10f, pointSize = 3f;
    public int[] margins = {20, 30, 10, 20};

    /** addSeriesRenderer */
    public void a(XYSeriesRenderer r) { renderers.add(r); }
    /** setChartTitle */
    public void a(String t) { chartTitle = t; }
    /** setXTitle */
    public void b(String t) { xTitle = t; }
    /** setYTitle */
    public void c(String t) { yTitle = t; }
    /** setXAxisMin */
    public void a(double v) { xMin = v; }
    /** setXAxisMax */
    public void b(double v) { xMax = v; }
    /** setYAxisMin */
    public void c(double v) { yMin = v; }
    /** setYAxisMax */
    public void d(double v) { yMax = v; }
    /** setAxesColor */
    public void e(int c) { axesColor = c; }
    /** setLabelsColor (chart and axis titles) */
    public void d(int c) { labelsColor = c; }
    /** setXLabels: number of x labels */
    public void t(int n) { xLabels = n; }
    /** setYLabels: number of y labels */
    public void w(int n) { yLabels = n; }
    /** setShowLegend */
    public void d(boolean b) { showLegend = b; }
    /** setShowGrid */
    public void t(boolean b) { showGrid = b; }
    /** setGridColor */
    public void c(int c) { gridColor = c; }
    /** setApplyBackgroundColor */
    public void c(boolean b) { applyBackgroundColor = b; }
    /** setShowLabels */
    public void k(boolean b) { showLabels = b; }
    /** setAntialiasing */
    public void m(boolean b) { antialiasing = b; }
    /** setYLabelsAlign */
    public void b(Paint.Align a) { yLabelsAlign = a; }
    /** setXLabelsAlign */
    public void a(Paint.Align a) { xLabelsAlign = a; }
    /** setXLabelsColor */
    public void D(int c) { xLabelsColor = c; }
    /** setYLabelsColor(scale, color); this stand-in has one scale */
    public void b(int scale, int c) { yLabelsColor = c; }
    /** setLabelsTextSize */
    public void b(float s) { labelsTextSize = s; }
    /** setMarginsColor */
    public void f(int c) { marginsColor = c; }
    /** setPointSize */
    public void k(float s) { pointSize = s; }
    /** setMargins {top, left, bottom, right} */
    public void a(int[] m) { margins = m; }
    /** setPanEnabled(x, y): the stand-in chart neither pans nor zooms */
    public void a(boolean x, boolean y) { }
    /** setZoomEnabled(x, y) */
    public void b(boolean x, boolean y) { }
    /** setBackgroundColor */
    public void x(int c) { backgroundColor = c; }
    /** setInScroll: the stand-in chart leaves every touch to its parent anyway */
    public void a(boolean b) { }
    /** setYLabelsPadding */
    public void b(int p) { yLabelsPadding = p; }
}

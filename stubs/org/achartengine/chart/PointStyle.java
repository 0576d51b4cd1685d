// Stand-in for the AChartEngine charting library (org.achartengine.chart.PointStyle): the marker drawn at each point.
package org.achartengine.chart;

public enum PointStyle {
    CIRCLE
}

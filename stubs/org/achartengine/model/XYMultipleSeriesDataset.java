// Stand-in for the AChartEngine charting library (org.achartengine.model.XYMultipleSeriesDataset), obfuscated build:
// a = addSeries.
package org.achartengine.model;

import java.util.ArrayList;
import java.util.List;

public class XYMultipleSeriesDataset {
    private final List<XYSeries> series = new ArrayList<XYSeries>();

    /** addSeries(series) */
    public synchronized void a(XYSeries s) {
        series.add(s);
    }

    public synchronized int getSeriesCount() {
        return series.size();
    }

    public synchronized XYSeries getSeriesAt(int index) {
        return series.get(index);
    }
}

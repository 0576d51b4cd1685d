// Stand-in for the AChartEngine charting library (org.achartengine.GraphicalView): a View that draws the line chart
// of an XYMultipleSeriesDataset with an XYMultipleSeriesRenderer.
package org.achartengine;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.view.View;

import org.achartengine.model.XYMultipleSeriesDataset;
import org.achartengine.model.XYSeries;
import org.achartengine.renderer.XYMultipleSeriesRenderer;
import org.achartengine.renderer.XYSeriesRenderer;

/**
 * This view has no touch handling, so it never pans or zooms, whereas AChartEngine's GraphicalView
 * does both on touch when the renderer enables them.
 */
public class GraphicalView extends View {
    private final XYMultipleSeriesDataset dataset;
    private final XYMultipleSeriesRenderer renderer;
    private final Paint paint = new Paint();
    private final Path path = new Path();

    public GraphicalView(Context context, XYMultipleSeriesDataset dataset, XYMultipleSeriesRenderer renderer) {
        super(context);
        this.dataset = dataset;
        this.renderer = renderer;
    }

    /** The renderer's axis range; an unset (empty) range falls back to the data's range. */
    private double[] computeRange() {
        XYMultipleSeriesRenderer r = renderer;
        double minX = r.xMin, maxX = r.xMax, minY = r.yMin, maxY = r.yMax;
        // Each axis's bounds are used only as a pair. If max is not above min, both come from the
        // data, so a minimum set without a maximum is dropped. AChartEngine instead fills in each
        // unset bound on its own.
        if (!(maxX > minX) || !(maxY > minY)) {
            double dMinX = Double.MAX_VALUE, dMaxX = -Double.MAX_VALUE, dMinY = Double.MAX_VALUE, dMaxY = -Double.MAX_VALUE;
            for (int s = 0; s < dataset.getSeriesCount(); s++) {
                XYSeries series = dataset.getSeriesAt(s);
                if (series.getItemCount() == 0) {
                    continue;
                }
                dMinX = Math.min(dMinX, series.i());
                dMaxX = Math.max(dMaxX, series.getMaxX());
                dMinY = Math.min(dMinY, series.j());
                dMaxY = Math.max(dMaxY, series.l());
            }
            if (!(maxX > minX) && dMaxX >= dMinX) {
                minX = dMinX;
                maxX = dMaxX > dMinX ? dMaxX : dMinX + 1;
            }
            if (!(maxY > minY) && dMaxY >= dMinY) {
                minY = dMinY;
                maxY = dMaxY > dMinY ? dMaxY : dMinY + 1;
            }
        }
        return new double[]{minX, maxX, minY, maxY};
    }

    @Override
    protected void onDraw(Canvas canvas) {
        XYMultipleSeriesRenderer r = renderer;
        int w = getWidth(), h = getHeight();
        int top = r.margins[0], left = r.margins[1], bottom = h - r.margins[2], right = w - r.margins[3];
        paint.reset();
        paint.setAntiAlias(r.antialiasing);
        paint.setTextSize(r.labelsTextSize);
        if (r.applyBackgroundColor) {
            canvas.drawColor(r.backgroundColor);
        }
        if (r.margins[0] + r.margins[1] + r.margins[2] + r.margins[3] > 0) {
            paint.setColor(r.marginsColor);
            canvas.drawRect(0, 0, w, top, paint);
            canvas.drawRect(0, bottom, w, h, paint);
            canvas.drawRect(0, top, left, bottom, paint);
            canvas.drawRect(right, top, w, bottom, paint);
        }
        if (right <= left || bottom <= top) {
            return;
        }
        double[] range = computeRange();
        double minX = range[0], maxX = range[1], minY = range[2], maxY = range[3];
        if (!(maxX > minX) || !(maxY > minY)) {
            return;
        }
        double xPix = (right - left) / (maxX - minX), yPix = (bottom - top) / (maxY - minY);
        // Grid lines and labels at evenly spaced values.
        for (int i = 0; i <= r.xLabels && r.xLabels > 0; i++) {
            double v = minX + (maxX - minX) * i / r.xLabels;
            float x = (float) (left + (v - minX) * xPix);
            if (r.showGrid) {
                paint.setColor(r.gridColor);
                canvas.drawLine(x, top, x, bottom, paint);
            }
            if (r.showLabels) {
                paint.setColor(r.xLabelsColor);
                paint.setTextAlign(r.xLabelsAlign);
                canvas.drawText(format(v), x, bottom + r.labelsTextSize, paint);
            }
        }
        for (int i = 0; i <= r.yLabels && r.yLabels > 0; i++) {
            double v = minY + (maxY - minY) * i / r.yLabels;
            float y = (float) (bottom - (v - minY) * yPix);
            if (r.showGrid) {
                paint.setColor(r.gridColor);
                canvas.drawLine(left, y, right, y, paint);
            }
            if (r.showLabels) {
                paint.setColor(r.yLabelsColor);
                paint.setTextAlign(r.yLabelsAlign);
                canvas.drawText(format(v), left - 4 - r.yLabelsPadding, y + r.labelsTextSize / 3, paint);
            }
        }
        paint.setColor(r.axesColor);
        canvas.drawLine(left, bottom, right, bottom, paint);
        canvas.drawLine(left, top, left, bottom, paint);
        paint.setColor(r.labelsColor);
        paint.setTextAlign(Paint.Align.CENTER);
        if (r.chartTitle != null) {
            canvas.drawText(r.chartTitle, w / 2f, r.labelsTextSize, paint);
        }
        if (r.xTitle != null) {
            canvas.drawText(r.xTitle, (left + right) / 2f, h - 2, paint);
        }
        if (r.yTitle != null) {
            canvas.drawText(r.yTitle, r.labelsTextSize, (top + bottom) / 2f, paint);
        }
        canvas.save();
        canvas.clipRect(left, top, right, bottom);
        int count = Math.min(dataset.getSeriesCount(), r.renderers.size());
        for (int s = 0; s < count; s++) {
            XYSeries series = dataset.getSeriesAt(s);
            XYSeriesRenderer sr = r.renderers.get(s);
            paint.setColor(sr.color);
            paint.setStrokeWidth(sr.lineWidth);
            paint.setStyle(Paint.Style.STROKE);
            path.reset();
            int n = series.getItemCount();
            float[] xy = new float[n * 2];
            for (int i = 0; i < n; i++) {
                xy[2 * i] = (float) (left + (series.getX(i) - minX) * xPix);
                xy[2 * i + 1] = (float) (bottom - (series.getY(i) - minY) * yPix);
                if (i == 0) {
                    path.moveTo(xy[0], xy[1]);
                } else {
                    path.lineTo(xy[2 * i], xy[2 * i + 1]);
                }
            }
            canvas.drawPath(path, paint);
            if (sr.pointStyle != null) {
                paint.setStyle(sr.fillPoints ? Paint.Style.FILL : Paint.Style.STROKE);
                for (int i = 0; i < n; i++) {
                    canvas.drawCircle(xy[2 * i], xy[2 * i + 1], r.pointSize, paint);
                }
            }
        }
        canvas.restore();
        // The legend is only each series' title in its color, without the line or marker sample
        // AChartEngine draws beside it.
        if (r.showLegend) {
            paint.setStyle(Paint.Style.FILL);
            paint.setTextAlign(Paint.Align.LEFT);
            float x = left;
            for (int s = 0; s < count; s++) {
                String title = String.valueOf(dataset.getSeriesAt(s).getTitle());
                paint.setColor(r.renderers.get(s).color);
                canvas.drawText(title, x, h - 2, paint);
                x += paint.measureText(title) + r.labelsTextSize;
            }
        }
    }

    private static String format(double v) {
        return v == Math.rint(v) ? String.valueOf((long) v) : String.format("%.1f", v);
    }
}

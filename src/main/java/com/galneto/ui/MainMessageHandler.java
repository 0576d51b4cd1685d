/*
 * Handles MainActivity's messages on the looper of the thread that created it, choosing the case
 * by msg.what. Series updates go to handleChartData. Temperature messages refresh the temperature
 * label. Chart-label messages fill five Y-axis labels and reset the chart bounds. Any other code
 * sets pendingJumpCheck.
 */
package com.galneto.ui;

import android.os.Handler;
import android.os.Message;

import com.df.cooler.support.DeviceUtils;
import com.df.cooler.utils.SettingsStore;

class MainMessageHandler extends Handler {
    final MainActivity activity;

    MainMessageHandler(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == this.activity.MSG_SERIES_UPDATE) {
            this.activity.handleChartData(this.activity.temperatureSeries, (Object[]) msg.obj);
        } else if (msg.what == this.activity.MSG_TEMPERATURE) {
            if (msg.obj instanceof Double) {
                double temperature = ((Double) msg.obj).doubleValue();
                // The Celsius text comes from the last point of temperatureSeries, formatted to
                // one decimal. An empty series falls back to "35.6".
                if (this.activity.temperatureSeries.getItemCount() != 0) {
                    this.activity.pendingTemperature = DeviceUtils.formatOneDecimal(this.activity.temperatureSeries.getY(this.activity.temperatureSeries.getItemCount() - 1));
                } else {
                    this.activity.pendingTemperature = String.valueOf(35.6d);
                }
                // The new reading is stored statically even when the label below is not updated.
                MainActivity.currentTemperature = temperature;
                String setTemperature = this.activity.pendingTemperature;
                if (!SettingsStore.isCentigrade()) {
                    // In Fahrenheit mode an infinite or NaN reading returns early, leaving the
                    // label as it was. Otherwise the text is built from this new reading, not from
                    // the series.
                    if (Double.isInfinite(MainActivity.currentTemperature) || Double.isNaN(MainActivity.currentTemperature)) {
                        return;
                    }
                    setTemperature = "" + DeviceUtils.celsiusToFahrenheit(MainActivity.currentTemperature, 1);
                }
                this.activity.temperatureText.setText(setTemperature);
            }
        } else if (msg.what != this.activity.MSG_CHART_LABELS) {
            this.activity.pendingJumpCheck = true;
        } else if ((msg.obj instanceof String[]) && ((String[]) msg.obj).length >= 7) {
            String[] chartData = (String[]) msg.obj;
            this.activity.chartYLabels[0].setText(chartData[0]);
            this.activity.chartYLabels[1].setText(chartData[1]);
            this.activity.chartYLabels[2].setText(chartData[2]);
            this.activity.chartYLabels[3].setText(chartData[3]);
            this.activity.chartYLabels[4].setText(chartData[4]);
            double minTemperature = Double.valueOf(chartData[5]).doubleValue();
            double maxTemperature = Double.valueOf(chartData[6]).doubleValue();
            // With min 30 and max 45 this passes 30, 39, 43.7 and 48.5.
            this.activity.setChartBounds(minTemperature, (minTemperature + 10.0d) - 1.0d, maxTemperature - 1.3d, maxTemperature + 3.5d);
            this.activity.chartView.invalidate();
        }
    }
}

/*
 * Turns the first battery broadcast into a scan. It reads the battery temperature and charging
 * status, derives a reported temperature, stores it for the main screen, and calls the activity's
 * scanner with the activity as callback.
 */
package com.galneto.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.BatteryManager;
import android.text.TextUtils;

import com.df.cooler.support.DeviceUtils;
import com.df.cooler.support.Logger;
import com.df.cooler.utils.SettingsStore;

class TemperatureReceiver extends BroadcastReceiver {

	AnalyseActivity activity;

	TemperatureReceiver(AnalyseActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		if (intent != null && !activity.scheduleDone) {
			// Set before the action check, so only the first non-null intent is processed,
			// whatever its action.
			activity.scheduleDone = true;
			Logger.debug("AnalyseActivity", "Analyse receiving date start");
			if (TextUtils.equals(intent.getAction(), Intent.ACTION_BATTERY_CHANGED)) {
				int temperatureInt = intent.getIntExtra(BatteryManager.EXTRA_TEMPERATURE, 0);
				String temperature = DeviceUtils.randomPercent(temperatureInt);
				Logger.debug("AnalyseActivity", "onReceive out:" + temperature + "° C");
				double tempDouble = Double.valueOf(temperature);
				Logger.debug("AnalyseActivity", "onReceive out1:" + tempDouble + "° C");
				boolean isCharging = false;
				int status = intent.getIntExtra(BatteryManager.EXTRA_STATUS, BatteryManager.BATTERY_STATUS_UNKNOWN);
				isCharging = status == BatteryManager.BATTERY_STATUS_CHARGING;
				// Adds a random 0 to 0.5 and passes the sum through formatOneDecimal before
				// parsing it; for example, 36.2 plus 0.3 gives about 36.5.
				double reportedTemp = Double.valueOf(DeviceUtils.formatOneDecimal(Math.random() * 0.5 + tempDouble));
				Logger.debug("AnalyseActivity", "onReceive out2:" + reportedTemp + "° C");
				if (activity.getIntent().getExtras() != null) {
					String tempReceive = activity.getIntent().getExtras().getString("temperature");
					Logger.debug("AnalyseActivity", "temperature from main view:" + tempDouble);
					if (!TextUtils.isEmpty(tempReceive)) {
						try {
							// A temperature extra from the launching intent replaces the computed
							// value; an unparsable one is logged and the computed value is kept.
							reportedTemp = Double.valueOf(tempReceive);
						} catch (NumberFormatException e) {
							e.printStackTrace();
						}
					}
				}
				// The main screen shows this as the last reading when it resumes.
				MainActivity.currentTemperature = reportedTemp;
				// Charging is reported as false when the screen was opened from the notification.
				activity.scanner.scan(reportedTemp, activity.fromNotification ? false : isCharging,
						activity.fromNotification, activity);
			}
		}
	}

}

package com.galneto.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.BatteryManager;
import android.text.TextUtils;

import com.df.cooler.support.DeviceUtils;

/**
 * Takes the battery temperature while the splash screen shows, so the main screen has a reading
 * to show at once (MainActivity.currentTemperature).
 */
class BatteryReceiver extends BroadcastReceiver {

	WelcomeActivity activity;

	BatteryReceiver(WelcomeActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		if (intent != null && TextUtils.equals(intent.getAction(), Intent.ACTION_BATTERY_CHANGED)) {
			int temperatureInt = intent.getIntExtra(BatteryManager.EXTRA_TEMPERATURE, 0);
			if (temperatureInt > 0) {
				MainActivity.currentTemperature = Double.valueOf(DeviceUtils.randomPercent(temperatureInt));
			}
		}
	}

}

/*
 * Settings screen for booster mode, the notification toggle and the threshold temperature readout.
 * initViews binds the switches and their row click listeners and formats the stored threshold in
 * Celsius or Fahrenheit. onResume calls refreshStatus, which brings each switch's drawn state and
 * status text in line with SettingsStore. onActivityResult redraws the temperature when a result
 * Intent carries a new threshold.
 */
package com.galneto.ui;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.clean.cooler.R;
import com.df.cooler.support.DeviceUtils;
import com.df.cooler.utils.SettingsStore;
import com.df.view.materialanimatedswitch.MaterialAnimatedSwitch;
import com.df.view.materialanimatedswitch.MaterialAnimatedSwitchState;
import com.df.view.ripple.RippleView;

public class AdvancedSettingActivity extends BaseActivity {
	private TextView tempText;
	MaterialAnimatedSwitch boosterSwitch ;
	MaterialAnimatedSwitch notificationSwitch;

	public static final String EXTRA_THRESHOLD_TEMPERATURE = "thresholdTemperature";

	
	TextView notificationStatus;

	TextView boosterStatus;
	/**
	 * Checked in refreshStatus: while true, a booster found inactive with the switch still pressed
	 * is written back as off, and the flag is then cleared.
	 */
	boolean boosterRequested = false;
	
	private final View.OnClickListener switchClickListener = 
			new AdvancedSwitchClickListener(this);

	private final View.OnClickListener backClickListener = 
			new AdvancedClickListener(this);
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		setContentView(R.layout.setting_advanced_activity);
		
		initViews();
		

	}

	@Override
	protected void onResume() {
		super.onResume();
		refreshStatus();
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	protected void initViews() {
		((TextView) findViewById(R.id.actionbar_textView_title))
			.setText(R.string.setting_dvanced_title);
		((RippleView) findViewById(R.id.actionbar_layout_back))
			.setOnClickListener(backClickListener);
		
		tempText = (TextView) findViewById(R.id.setting_dvanced_textView_Show_tem);
		
		findViewById(R.id.setting_dvanced_layout_booster_switch).setOnClickListener(switchClickListener);
		boosterStatus = (TextView) findViewById(R.id.setting_dvanced_textView_booster_Show_hit);
		boosterSwitch = (MaterialAnimatedSwitch) findViewById(R.id.setting_dvanced_switch_linearlayout_bt_booster);
		boosterSwitch.setOnCheckedChangeListener(new BoosterSwitchListener(this));
		
		findViewById(R.id.setting_dvanced_layout_notification_switch).setOnClickListener(switchClickListener);
		notificationStatus = (TextView) findViewById(R.id.setting_dvanced_textView_notification_Show_hit);		
		notificationSwitch = (MaterialAnimatedSwitch) findViewById(R.id.setting_dvanced_switch_linearlayout_bt_notification);
		notificationSwitch.setOnCheckedChangeListener(new NotificationSwitchListener(this));
				
		((RippleView) findViewById(R.id.setting_dvanced_layout_temp_ripple)).setOnClickListener(backClickListener);
		int thresholdTemp = SettingsStore.getThresholdTemp();
		String tempString = String.valueOf(thresholdTemp); 
		// Celsius shows the stored value as is, e.g. 40 gives 40°C; otherwise the (int) cast drops
		// the fraction of the converted value, so 96.8 shows as 96°F.
		if (SettingsStore.isCentigrade()) {
			tempString += "\u00B0"  +'C';
		}
		else {
			tempString = String.valueOf((int) DeviceUtils.celsiusToFahrenheit(
					thresholdTemp, 0));
			tempString += "\u00B0"  +'F';
		}
		tempText.setText(tempString);
	}

	private void refreshStatus() {
		boolean boosterOpen = SettingsStore.isBoosterOpen();
		boolean openNotification = SettingsStore.isNotificationOpen();
		
		// 增强模式开启
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
			// Booster counts as on only when both the stored flag and the accessibility service
			// are enabled; if either is off, the else branch runs.
			if (boosterOpen && 
					(DeviceUtils.isAccessibilityServiceEnabled(getApplicationContext()))) {

				boosterStatus.setText(R.string.setting_open);					
				// Press and release tasks are posted only when the drawn state differs, so a
				// switch that already matches is not animated again on each resume.
				if (!boosterSwitch.getCurrentState().equals(
						MaterialAnimatedSwitchState.PRESS)) {					
					boosterSwitch.post(new PressSwitchTask(this));
				}
				
			} else { // 增强模式未开启
				
				boosterStatus.setText(R.string.setting_close);					
				if (boosterSwitch.getCurrentState().equals(
						MaterialAnimatedSwitchState.PRESS)) {
						
					boosterSwitch.post(new ReleaseSwitchTask(this));
					// Only a booster enable marked by boosterRequested is undone here, and the
					// stored value is written asynchronously.
					if (boosterRequested) {
						SettingsStore.setBoosterOpenAsync(false);
						boosterRequested = false;
					}
				
				}
			}
		}
		// SDK版本小于16直接隐藏增强模式及提示
		else {
			// Below API 16 the whole booster row is hidden and the switch is never synced.
			findViewById(R.id.setting_dvanced_layout_booster).setVisibility(View.GONE);
		}

		/* 开启通知栏显示 */
		if (openNotification) {
			
			notificationStatus.setText(R.string.setting_open);					
			if (!notificationSwitch.getCurrentState().equals(
					MaterialAnimatedSwitchState.PRESS)) {
					
				notificationSwitch.post(new PressNotificationTask(this));
			}
			
		} else { // 通知栏显示未开启
			
			notificationStatus.setText(R.string.setting_close);					
			if (notificationSwitch.getCurrentState().equals(
					MaterialAnimatedSwitchState.PRESS)) {
					
				notificationSwitch.post(new ReleaseNotificationTask(this));
				
			}
		}
	}
		
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		if (data != null) {
			// requestCode and resultCode are ignored: any non-null result is used, a missing extra
			// falls back to 36, and the value goes through the same formatting as initViews.
			int	thresholdTemp = data.getIntExtra(EXTRA_THRESHOLD_TEMPERATURE, 36 /* default */);
			String temp = String.valueOf(thresholdTemp); 
			if (SettingsStore.isCentigrade()) {
				temp += "\u00B0"  +'C';
			}
			else {
				temp = String.valueOf((int) DeviceUtils.celsiusToFahrenheit(
						thresholdTemp, 0));
				temp += "\u00B0"  +'F';
			}
			tempText.setText(temp);
		}
	}


}

/*
 * Shows the install prompt for the downloaded APK as a centered, dialog-styled activity. On
 * creation it marks the prompt as shown, logs an impression and uses up one remaining reminder.
 * Confirm opens the system package installer on ApkProvider.APK_URI. Cancel, back and destroy all
 * reset the dialog state to 0.
 */
package com.df.cooler.update;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.clean.cooler.R;
import com.df.cooler.app.CoolerMasterApplication;
import com.df.cooler.support.AnalyticsEvents;
import com.df.cooler.support.DeviceUtils;
import com.df.cooler.utils.SettingsStore;

public class GuideInstallActivity extends Activity implements View.OnClickListener {
	private static final String EXTRA_CONTENT = "content";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_guide_install);
		// State 2 follows the 1 that UpdateManager sets just before launching; dismissal sets it
		// back to 0.
		SettingsStore.setUpdateDialogState(2);
		SettingsStore.markUpdateShown();
		int remindTimes = SettingsStore.getRemindUpdateTimes();
		AnalyticsEvents.trackEvent("Update Reminder Impression", null);
		// Counting down here ties the reminder limit to actual showings; UpdateManager stops
		// prompting once the count leaves 1..5.
		SettingsStore.setRemindUpdateTimes(remindTimes - 1);

		findViewById(R.id.btn_cancel).setOnClickListener(this);
		findViewById(R.id.btn_confirm).setOnClickListener(this);
		configureWindow();
	}

	public static Intent newIntent(Context context, String content) {
		Intent intent = new Intent(context, GuideInstallActivity.class);
		intent.putExtra(EXTRA_CONTENT, content);
		return intent;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_cancel:
			dismiss(v);
			break;
		case R.id.btn_confirm:
			AnalyticsEvents.trackEvent("Update Reminder Click OK", null);
			installApk();
			dismiss(v);
			break;
		}
	}

	@Override
	public void onBackPressed() {
		dismiss(null);
	}

	private void dismiss(View v) {
		restoreRemindState();
		finish();
	}

	private void installApk() {
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		// The grant lets the installer read the APK through the content URI.
		intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
		intent.setDataAndType(ApkProvider.APK_URI, "application/vnd.android.package-archive");
		CoolerMasterApplication.getInstance().startActivity(intent);
	}

	private void configureWindow() {
		Window window = getWindow();
		WindowManager.LayoutParams params = window.getAttributes();
		params.windowAnimations = android.R.style.Animation_Dialog;
		params.gravity = Gravity.CENTER;

		// Full screen width and CENTER gravity; outside touches do not finish it, so it closes
		// only through its buttons or back.
		params.width = DeviceUtils.getScreenWidth();
		setFinishOnTouchOutside(false);

	}

	@Override
	protected void onDestroy() {
		// Reset again here for the case where the activity ends without going through dismiss.
		restoreRemindState();
		super.onDestroy();
	}

	private void restoreRemindState() {
		SettingsStore.setUpdateDialogState(0);
	}

}

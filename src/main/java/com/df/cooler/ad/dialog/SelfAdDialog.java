/*
 * Shows a self-promotion ad dialog whose image URL, button label and package come from
 * SettingsStore. The constructor clears the stored show flag and starts the bitmap download.
 * setupContent lays out the window only once both the window and the bitmap exist, and runs either
 * from show() or from DialogImageListener when the bitmap arrives while the dialog is already
 * showing. The OK button, the close button and the back key all reset the flag to false, so it is
 * true only while the ad content is on screen.
 */
package com.df.cooler.ad.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;

import com.android.volley.toolbox.VolleyUtil;
import com.clean.cooler.R;
import com.df.cooler.support.AnalyticsEvents;
import com.df.cooler.support.DeviceUtils;
import com.df.cooler.utils.SettingsStore;

public class SelfAdDialog extends AlertDialog implements View.OnClickListener{
	/**
	 * URL-encoded query fragment passed to DeviceUtils.openAppStore, together with the ad's
	 * package name, when OK is tapped.
	 */
	public static final String REFERRER_QUERY = "&referrer=utm_source%3DDFCooler%26utm_medium%3DMainPage%26utm_content%3DDialog%26utm_campaign%3DPrompt";
	/**
	 * Package-private so DialogImageListener can set it; it stays null until a download succeeds.
	 */
	Bitmap adBitmap;
	private ImageView adImage;
	public SelfAdDialog(Context context) {
		super(context);
		// Outside taps cannot dismiss the dialog, so no exit skips the flag resets in onClick and
		// onBackPressed.
		setCanceledOnTouchOutside(false);
		SettingsStore.setSelfAdShowState(false);
		String selfAdImage = SettingsStore.getSelfAdImage();
		if (!TextUtils.isEmpty(selfAdImage)) {
			// The bitmap arrives asynchronously. If it is still null when show() runs,
			// DialogImageListener runs setupContent once it arrives.
			VolleyUtil.loadImage(selfAdImage, new DialogImageListener(this));
		}
	}

	@Override
	public void show() {
		// super.show() comes first because AlertDialog installs its own content view when first
		// shown, and that would replace a layout set earlier.
		super.show();
		setupContent();
	}
	
	void setupContent() {
		Window window = getWindow();
		// Without a bitmap nothing is laid out or tracked, and a later call from
		// DialogImageListener finishes the setup. Each pass that gets through records one
		// impression.
		if (window != null && adBitmap != null) {
			SettingsStore.setSelfAdShowState(true);
			WindowManager.LayoutParams attributes = window.getAttributes();
			attributes.gravity = Gravity.CENTER;
			attributes.dimAmount = 0.75f;
			// A fixed 309 by 463 dp box, converted to pixels for the window.
			attributes.width = DeviceUtils.dpToPxDefault(309);
			attributes.height = DeviceUtils.dpToPxDefault(463);
			window.setAttributes(attributes);
			window.setContentView(R.layout.ad_self_dialog);
			View closeBtn = window.findViewById(R.id.close_button);
			closeBtn.setOnClickListener(this);
			Button okBtn = (Button) window.findViewById(R.id.ok_button);
			okBtn.setOnClickListener(this);
			String buttonText = SettingsStore.getSelfAdButton();
			// An empty stored label falls back to the string resource.
			if (buttonText.isEmpty()) {
				okBtn.setText(R.string.kika_btn_desc);
			} else {
				okBtn.setText(buttonText);
			}
			adImage = (ImageView) window.findViewById(R.id.self_background);
			adImage.setImageBitmap(adBitmap);
			AnalyticsEvents.trackEvent("Popup Ad Impression", SettingsStore.getSelfAdPackage());
		}
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
			case R.id.ok_button:
				SettingsStore.setSelfAdShowState(false);
				dismiss();
				String packageName = SettingsStore.getSelfAdPackage();
				DeviceUtils.openAppStore(getContext(), packageName, REFERRER_QUERY);
				AnalyticsEvents.trackEvent("Popup Ad Click", null);
				break;
			case R.id.close_button:
				SettingsStore.setSelfAdShowState(false);
				dismiss();
				break;
			default:
				break;
		}
	}

	@Override
	public void onBackPressed() {
		SettingsStore.setSelfAdShowState(false);
		super.onBackPressed();
	}


}

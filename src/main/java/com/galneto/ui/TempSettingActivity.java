/*
 * Lets the user choose the threshold temperature on a discrete seek bar, which starts at the value
 * stored in SettingsStore. Clicks and drags go to TempClickListener and TempTouchListener, which
 * receive this activity. When changed is true, onStop saves threshold through the async setter and
 * finish returns it in the result intent.
 */
package com.galneto.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.clean.cooler.R;
import com.df.cooler.utils.SettingsStore;
import com.df.view.ripple.RippleView;

import org.adw.library.widgets.discreteseekbar.DiscreteSeekBar;

/**
 * 自定义温度
 *
 */
public class TempSettingActivity extends Activity{

	DiscreteSeekBar temperatureSeekBar;
	final Intent resultIntent = new Intent();
	/**
	 * Starts at 36, not at the stored value, and is only written back when changed is true.
	 */
	int threshold = 36;
	boolean changed = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		setContentView(R.layout.setting_temp);
		initViews();
	}

	@SuppressLint("ClickableViewAccessibility")
	private void initViews() {
		final TextView title = (TextView) findViewById(R.id.actionbar_textView_title);
		title.setText(R.string.setting_temp_title);
		
		temperatureSeekBar=(DiscreteSeekBar)findViewById(R.id.setting_temp_discrete);

		RippleView backBtn = (RippleView) findViewById(R.id.actionbar_layout_back);
		backBtn.setOnClickListener(clickListener);
		findViewById(R.id.setting_temp_left_delegate).setOnClickListener(clickListener);
		findViewById(R.id.setting_temp_right_delegate).setOnClickListener(clickListener);
		
		int temperature=SettingsStore.getThresholdTemp();
		temperatureSeekBar.setProgress(temperature);
		temperatureSeekBar.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// Stops parent views from intercepting the rest of this gesture so it stays with
				// the seek bar. dragListener's return value then decides whether the event is
				// consumed.
				v.getParent().requestDisallowInterceptTouchEvent(true);
				return dragListener.onTouch(v, event);
			}
		});
	}

	private final View.OnClickListener clickListener = new TempClickListener(this);
	private final View.OnTouchListener dragListener = new TempTouchListener(this);

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
	}

	
	@Override
	protected void onStop() {
		// Persists only when something changed; an untouched screen leaves the stored threshold as
		// it was.
		if(changed){
			SettingsStore.setThresholdTempAsync(threshold);
		}
		super.onStop();
	}
	
	@Override
	public void finish() {
		// A changed threshold is returned under thresholdTemperature with RESULT_CANCELED. With no
		// change no result is set, and the caller gets Android's default RESULT_CANCELED with no
		// data.
		if(changed){
			resultIntent.putExtra("thresholdTemperature", threshold);
			setResult(RESULT_CANCELED, resultIntent);
		}
		super.finish();
	}
	
}

/*
 * Shows the saved cooling records as a timeline list. It loads the records through DeviceUtils and
 * can append a configured number of filler entries. If there is nothing to show, it displays the
 * empty text, disables the clean button and hides the log button. The back button and the clean
 * button share one click listener.
 */
package com.galneto.ui;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ListView;
import android.widget.TextView;

import com.clean.cooler.R;
import com.df.cooler.config.AppConfig;
import com.df.cooler.data.CoolingRecord;
import com.df.cooler.support.DeviceUtils;
import com.df.view.ripple.RippleView;

import java.util.ArrayList;

public class DailyActivity extends BaseActivity {
	ArrayList<CoolingRecord> logItems;
	TimelineAdapter logAdapter;
	ListView logList;
	TextView emptyText;
	RippleView cleanButton;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		setContentView(R.layout.daily_acitivity);
		initViews();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	protected void initViews() {
		TextView titleView;
		titleView = (TextView) findViewById(R.id.actionbar_textView_title);
		titleView.setText(R.string.daily_title);
		RippleView backView = (RippleView) findViewById(R.id.actionbar_layout_back);
		backView.setOnClickListener(clickListener);
		View view = findViewById(R.id.singglebutton_background);
		// Replaces the single button's background with the blue drawable.
		view.setBackgroundDrawable(getResources().getDrawable(R.drawable.button_blue));
		logList = (ListView) findViewById(R.id.daily_listView);
		emptyText = (TextView) findViewById(R.id.log_textView_nothing);
		cleanButton = (RippleView) findViewById(R.id.main_textView_btcooling);
		// 重置按钮文字
		TextView buttonText = (TextView) findViewById(R.id.main_textView_btcooling_text);
		buttonText.setText(getResources().getString(R.string.log_clean));
		cleanButton.setOnClickListener(clickListener);
		logItems = DeviceUtils.loadMessages(getApplicationContext());
		if (AppConfig.placeholderLogCount != 0) {
			// Filler entries cycle their type through 1 to 8; a count of 10 gives types 1 to 8,
			// then 1 and 2.
			for (int i = 0; i < AppConfig.placeholderLogCount; i++) {
				logItems.add(new CoolingRecord(((i % 8)+1), "12345678912345", ""));
			}
		}
		// The adapter is attached only when both the list view and the record list exist.
		if (logList != null && logItems != null) {
			logAdapter = new TimelineAdapter(this, logItems);
			logList.setAdapter(logAdapter);
		}
		// An empty or null list disables the clean button and hides the log button, so neither
		// acts on an empty log.
		if (logItems == null || logItems.isEmpty()) {
			emptyText.setVisibility(View.VISIBLE);
			cleanButton.setEnabled(false);
			View logButton = findViewById(R.id.log_button);
			logButton.setVisibility(View.GONE);
		}
	}

	private final View.OnClickListener clickListener = new DailyClickListener(this);
}

/*
 * Lists the languages the user can pick, with an automatic option placed ahead of the languages
 * read from the string array. Item clicks go to a separate listener class. showConfirmDialog
 * builds a custom-layout dialog that names the chosen language in bold colored text and wires
 * cancel and confirm buttons. The confirm listener receives the language code and the dialog.
 */
package com.galneto.ui;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.pm.ActivityInfo;
import android.graphics.Point;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.clean.cooler.R;
import com.df.cooler.app.CoolerMasterApplication;
import com.df.view.ripple.RippleView;

import java.util.ArrayList;
import java.util.HashMap;

public class LanguageActivity extends BaseActivity {

	String[] languages;
	/**
	 * One map per row, each with the single key "Language", which is the key the adapter binds to
	 * the row text view.
	 */
	private final ArrayList<HashMap<String, String>> languageItems = new ArrayList<HashMap<String, String>>();
	private final AdapterView.OnItemClickListener itemClickListener = new LanguageItemClickListener(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		setContentView(R.layout.language_activity);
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
		// Must run before the adapter is built, because it fills both languages and languageItems.
		loadLanguages();
		TextView titleView;
		titleView = (TextView) findViewById(R.id.actionbar_textView_title);
		titleView.setText(R.string.setting_language);
		ListView listView = (ListView) findViewById(R.id.language_listView);
		listView.setOnItemClickListener(itemClickListener);
		ListAdapter adapter = new LanguageAdapter(this, languageItems,
				R.layout.language_listitem, new String[] { "Language" },
				new int[] { R.id.language_listitem_textView_processname }, languages);
		listView.setAdapter(adapter);
		RippleView backView = (RippleView) findViewById(R.id.actionbar_layout_back);
		backView.setOnClickListener(backClickListener);
	}

	private final View.OnClickListener backClickListener = new LanguageBackClickListener(this);

	/**
	 * 显示 切换提示
	 */
	@SuppressLint("NewApi")
	void showConfirmDialog(String languageCode, String lang) {
		// The dialog is shown before its window is configured, and the custom layout is placed on
		// the window after that.
		AlertDialog ad = new AlertDialog.Builder(this).create();
		ad.setCanceledOnTouchOutside(true);
		ad.show();
		final Window window;
		WindowManager.LayoutParams wl;
		Display display;
		int screenWidth;
		display = getWindowManager().getDefaultDisplay(); // 得到当前屏幕的高、宽
		wl = ad.getWindow().getAttributes();
		// Display.getSize exists only from API 13, so older devices fall back to getWidth.
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB_MR2) {
			screenWidth = getWindowManager().getDefaultDisplay().getWidth();
		} else {
			Point size = new Point();
			display.getSize(size);
			screenWidth = size.x;
		}
		if (screenWidth == 480) {
			wl.width = (int) (screenWidth * 0.75);
		}
		// 设置宽度
		wl.width = (int) (screenWidth * 0.95);
		ad.getWindow().setAttributes(wl);
		window = ad.getWindow();
		// 设置对话框布局
		window.setContentView(R.layout.evaluationshuntlayout);
		window.findViewById(R.id.evaluationshunt_textView1).setVisibility(View.GONE);
		RippleView button = (RippleView) window
				.findViewById(R.id.evaluationshunt_textView_btrate);
		RippleView cancelButton = (RippleView) window
				.findViewById(R.id.evaluationshunt_textView_btcancel);
		TextView textView = (TextView) window
				.findViewById(R.id.evaluationshunt_textView2);
		// The spannable and changeString are formatted from the same resource and argument, so
		// indexes found in changeString line up with sp.
		SpannableString sp = new SpannableString(getResources().getString(
				R.string.language_change, lang));
		String changeString = getResources().getString(R.string.language_change, lang);
		// If lang does not appear in the formatted text, indexOf returns -1 and setSpan throws.
		// The exception is swallowed, and the message is shown without highlighting.
		try {
			sp.setSpan(
					new ForegroundColorSpan(getResources().getColor(
							R.color.genera_tipsAndLabelName_color)), changeString
							.indexOf(lang), changeString.indexOf(lang)
							+ lang.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			sp.setSpan(
					new StyleSpan(Typeface.BOLD_ITALIC),
					changeString.indexOf(lang),
					changeString.indexOf(lang) + lang.length(),
					Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		} catch (Exception e) {
		}
		textView.setTextColor(getResources().getColor(R.color.genera_showtext_color));
		textView.setText(sp);
		TextView canceltext = (TextView) window
				.findViewById(R.id.evaluationshunt_textView_btcancel_text);
		canceltext.setText(getResources().getString(R.string.share_cancel));
		TextView confirmtext = (TextView) window
				.findViewById(R.id.evaluationshunt_textView_btrate_text);
		confirmtext.setText(getResources().getString(R.string.share_confirm));
		cancelButton.setOnClickListener(new DismissClickListener(this, ad));
		// Both buttons receive the dialog; only confirm also gets the chosen language code.
		button.setOnClickListener(new LanguageConfirmClickListener(this, languageCode, ad));
	}

	private void loadLanguages() {
		languages = CoolerMasterApplication.getInstance().getApplicationContext()
				.getResources().getStringArray(R.array.lanuage_arr);
		// The first row is the automatic option, so the item list holds one more entry than the
		// languages array.
		HashMap<String, String> item = new HashMap<String, String>();
		item.put("Language", getResources().getString(R.string.language_auto));
		languageItems.add(item);
		for (String name : languages) {
			item = new HashMap<String, String>();
			item.put("Language", name);
			languageItems.add(item);
		}
	}
}

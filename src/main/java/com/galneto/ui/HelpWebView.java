/*
 * Help screen that loads a local HTML page into a WebView chosen by locale, and exposes the
 * intent's "WebContent" value to the page's JavaScript. The page reaches it through the "javatojs"
 * bridge. Scroll-state callbacks from the observable WebView slide the action bar out of view when
 * scrolling up and back in when scrolling down. A flag keeps each animation from restarting.
 */
package com.galneto.ui;

import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.widget.TextView;

import com.clean.cooler.R;
import com.df.cooler.view.ObservableWebView;
import com.df.cooler.view.ScrollCallbacks;
import com.df.cooler.view.ScrollState;

import java.util.Locale;

public class HelpWebView extends BaseActivity implements ScrollCallbacks {
	private final String tag = "HelpWebView";
	private ObservableWebView webView;
	/**
	 * Holds the "WebContent" extra; the page reads it through getWebContent.
	 */
	private String webContent;
	/**
	 * Tracks whether the action bar has been slid away, so repeated UP or DOWN states start at
	 * most one animation each.
	 */
	private boolean actionBarHidden;

	@SuppressLint({ "SetJavaScriptEnabled", "addJavascriptInterface",
			"JavascriptInterface", "AddJavascriptInterface" })
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.help_web);
		// Must come before the settings below, because the webView field is assigned in initViews.
		initViews();
		Intent intent = getIntent();
		webContent = intent.getStringExtra("WebContent");
		WebSettings webSettings = webView.getSettings();
		webSettings.setJavaScriptEnabled(true);
		// Registers this activity under "javatojs", so page scripts can call methods marked
		// @JavascriptInterface.
		webView.addJavascriptInterface(this, "javatojs");
		Resources resources = getResources();
		Locale locale = resources.getConfiguration().locale;
		// The full locale string is tested, for example "in_ID", and any match switches to the
		// Indonesian page.
		String languageStr = locale.toString();
		String url = "file:///android_asset/web_en.html";
		// Newer Java reports Indonesian as "id" rather than "in".
		if (languageStr.contains("in") || languageStr.contains("id")) {
			url = "file:///android_asset/web_in.html";
		}
		webView.loadUrl(url);
		View view = findViewById(R.id.include_help_actionbar);
		Drawable background = resources
				.getDrawable(R.drawable.background_1);
		view.setBackgroundDrawable(background);
	}

	@JavascriptInterface
	public String getWebContent() {
		// Prefixed with "#"; when the extra is absent, string concatenation yields "#null".
		return "#" + webContent;
	}

	@Override
	protected void initViews() {
		webView = (ObservableWebView) findViewById(R.id.help_webview);
		webView.setScrollViewCallbacks(this);
		TextView titleView = (TextView) findViewById(R.id.actionbar_textView_title);
		titleView.setText(R.string.help_actionbar_title);
		View backView = findViewById(R.id.actionbar_layout_back);
		backView.setOnClickListener(new HelpBackClickListener(this));
	}


	@Override
	public void finish() {
		super.finish();
		overridePendingTransition(android.R.anim.slide_in_left,
				android.R.anim.slide_out_right);
	}

	@Override
	public void onScrollChanged(int scrollY, boolean firstScroll,
			boolean dragging) {

	}

	@Override
	public void onScrollFinished() {
	}

	@Override
	public void onScrollStateChanged(ScrollState scrollState) {
		// Hiding animates a value from 0 down to minus the action bar height over 250 ms. Showing
		// animates the reverse. States other than UP and DOWN are ignored.
		if (scrollState == ScrollState.UP) {
			if (!actionBarHidden) {
				actionBarHidden = true;
				float height = getResources().getDimension(R.dimen.actionbar_height);
				ValueAnimator hideAnimator = ValueAnimator.ofFloat(0, -height);
				hideAnimator.setDuration(250);
				hideAnimator
						.setInterpolator(new AccelerateDecelerateInterpolator());
				hideAnimator
						.addUpdateListener(new HelpActionBarHideListener(this));
				hideAnimator.start();
			}
		} else if (scrollState == ScrollState.DOWN) {
			if (actionBarHidden) {
				actionBarHidden = false;
				float height = getResources().getDimension(R.dimen.actionbar_height);
				ValueAnimator showAnimator = ValueAnimator.ofFloat(-height, 0);
				showAnimator.setDuration(250);
				showAnimator
						.setInterpolator(new AccelerateDecelerateInterpolator());
				showAnimator
						.addUpdateListener(new HelpActionBarShowListener(this));
				showAnimator.start();
			}
		}
	}

}

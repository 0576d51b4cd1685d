/*
 * Opens the URL from the targetAuthURL extra in a WebView with JavaScript on, form saving and file
 * access off, and zoom enabled. It finishes at once when that URL is not http or https. Page
 * events go to OAuthWebViewClient and the close button to ShareWebviewCloseListener, both given
 * this activity.
 */
package com.galneto.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ProgressBar;

import com.clean.cooler.R;

public class ShareWebviewActivity extends Activity {
	static String EXTRA_URL = "targetAuthURL";
	ProgressBar progressBar = null;

	@Override
	@SuppressLint("SetJavaScriptEnabled")
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		setContentView(R.layout.share_webview);
		Intent intent = getIntent();
		String targetUrlStr = intent.getStringExtra(EXTRA_URL);
		progressBar = (ProgressBar) findViewById(R.id.progressBar);
		findViewById(R.id.close_button).setOnClickListener(new ShareWebviewCloseListener(this));
		
		WebView webView = (WebView) findViewById(R.id.disclaimer_webview);
		WebSettings webSettings = webView.getSettings();
		webSettings.setJavaScriptEnabled(true);
		// don't allow pages to save any form data.
		webSettings.setSaveFormData(false);
		webSettings.setAllowFileAccess(false);
		webSettings.setSupportZoom(true);
		webSettings.setBuiltInZoomControls(true);
		webView.setWebViewClient(new OAuthWebViewClient(this));
		// The WebView setup runs before this check, but finish() followed by return means loadUrl
		// is never reached for a rejected URL.
		if (!isWebUrl(targetUrlStr)) {
			finish();
			return;
		}
		progressBar.setVisibility(View.VISIBLE);
		webView.loadUrl(targetUrlStr);
	}

	private static boolean isWebUrl(String url) {
		if (url == null) {
			return false;
		}
		String scheme = Uri.parse(url).getScheme();
		return "http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

}

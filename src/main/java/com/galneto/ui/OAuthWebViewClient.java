/*
 * WebView client for ShareWebviewActivity. It shows the progress bar while pages load and cancels
 * loads that hit certificate errors. It checks each finished URL for an oauth_verifier query
 * parameter. When one is found, the activity sets it as RESULT_OK result data under the same key
 * and finishes.
 */
package com.galneto.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.net.http.SslError;
import android.text.TextUtils;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.df.cooler.support.Logger;

class OAuthWebViewClient extends WebViewClient {
    final ShareWebviewActivity activity;

    OAuthWebViewClient(ShareWebviewActivity activity) {
        this.activity = activity;
    }

    @Override
    @SuppressLint({"NewApi"})
    public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
        super.onReceivedSslError(view, handler, error);
        // Pages with invalid certificates are not loaded.
        try {
            // cancel() is wrapped so an exception from the handler is logged instead of ending the
            // callback.
            handler.cancel();
        } catch (Exception e) {
            e.printStackTrace();
            Logger.debug("ShareWebviewActivity", "SslErrorHandler.cancel() fail");
        }
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // The progress bar shows as soon as navigation starts and is hidden again in
        // onPageFinished.
        this.activity.progressBar.setVisibility(View.VISIBLE);
        try {
            // A failed loadUrl is only logged, and false is still returned to the WebView.
            view.loadUrl(url);
        } catch (Exception e) {
            e.printStackTrace();
            Logger.debug("ShareWebviewActivity", "Webview loadUrl fail");
        }
        return false;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        this.activity.progressBar.setVisibility(View.INVISIBLE);
        super.onPageFinished(view, url);
        // url may be null here, so it is checked before Uri.parse.
        if (url != null) {
            String oauthVerifier = Uri.parse(url).getQueryParameter("oauth_verifier");
            // A missing or empty parameter keeps the page open; a page URL ending in
            // ?oauth_verifier=abc returns abc.
            if (!TextUtils.isEmpty(oauthVerifier)) {
                Intent data = new Intent();
                data.putExtra("oauth_verifier", oauthVerifier);
                this.activity.setResult(Activity.RESULT_OK, data);
                this.activity.finish();
            }
        }
    }
}

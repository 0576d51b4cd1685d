/*
 * Decides for each link whether the WebView loads it. Null links and links starting with http
 * return false and stay in the page. Any other link goes to the system as a VIEW intent.
 */
package com.zalrara.pluto.ad;

import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.xinmei.adsdk.utils.DebugLog;

/**
 * Keeps the video page's http(s) links in the WebView and opens other links (store pages) outside.
 */
final class VideoWebViewClient extends WebViewClient {
    final KoalaVideoAdView view;

    VideoWebViewClient(KoalaVideoAdView view) {
        this.view = view;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView webView, String url) {
        if (url == null || url.startsWith("http")) {
            return false;
        }
        try {
            // NEW_TASK lets the start work even when the view's context is not an Activity.
            view.getContext().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url))
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        } catch (Exception e) {
            if (DebugLog.isEnabled()) {
                DebugLog.error("cannot open " + url);
            }
        }
        // Returns true even when no app could open the link, so the WebView never loads it itself.
        return true;
    }
}

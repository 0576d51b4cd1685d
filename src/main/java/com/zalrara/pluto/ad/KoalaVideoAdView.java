/*
 * Hosts a web-based video ad inside a RelativeLayout. loadVideoAd builds a JavaScript-enabled
 * WebView, exposes VideoJsBridge to the page as "videoListener", loads the ad page and lays a
 * countdown close button over it. Page events reach the caller through VideoJsBridge, which
 * forwards them to a VideoEventListener wrapping the caller's listener. A timeout task is posted 8
 * seconds after loading starts. The adLoadTimedOut flag is set true at the start and is cleared
 * only when the page reports an impression. destroyWebView pauses and destroys the WebView once
 * loadVideoAd has created it.
 */
package com.zalrara.pluto.ad;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Color;
import android.os.CountDownTimer;
import android.util.AttributeSet;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.RelativeLayout;

import com.zalrara.pluto.callback.CallbackPoster;
import com.xinmei.adsdk.common.ErrorFormatter;
import com.xinmei.adsdk.nativeads.AdCallbacks;
import com.xinmei.adsdk.nativeads.AdRequests;
import com.xinmei.adsdk.utils.AdIdHolder;
import com.xinmei.adsdk.utils.DebugLog;
import com.xinmei.adsdk.utils.ThreadHandlers;

import static android.view.ViewGroup.LayoutParams.MATCH_PARENT;
import static android.view.ViewGroup.LayoutParams.WRAP_CONTENT;

public class KoalaVideoAdView extends RelativeLayout {
    private WebView webView;

    /**
     * Kept from the constructor because loadVideoAd builds the WebView and the button with it.
     */
    private Context context;
    private static final String VIDEO_URL = "https://api.adserver.example/api/video";

    // Whether the current ad load has timed out.
    private boolean adLoadTimedOut = false;

    /**
     * Lets other classes in the package see whether an impression has arrived since the last
     * loadVideoAd call.
     */
    final boolean isAdLoadTimedOut() {
        return this.adLoadTimedOut;
    }

    private void setAdLoadTimeoutFlag(boolean isTimeout) {
        this.adLoadTimedOut = isTimeout;
    }

    public KoalaVideoAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    public KoalaVideoAdView(Context context) {
        super(context);
        this.context = context;
    }

    public void loadVideoAd(AdRequests.Request adRequest, AdCallbacks.AdEventListener listener) {
        try {
            Button closeBtn = new Button(this.context);
            // Alpha 0 hides the default button background, so only the white countdown text shows
            // over the video.
            closeBtn.getBackground().setAlpha(0);
            closeBtn.setTextColor(Color.parseColor("#FFFFFF"));
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(WRAP_CONTENT, WRAP_CONTENT);

            // The timer counts 5000 ms down in 1000 ms steps. It is handed to VideoEventListener
            // rather than started in this method.
            CloseButtonTimer closeBtnTimer = new CloseButtonTimer(5000, 1000, closeBtn, "close", this, listener);

            VideoLoadTimeoutTask timeoutTask = new VideoLoadTimeoutTask(this, listener);
            // The flag starts true and stays true until VideoJsBridge.notifyVideoImpression clears
            // it.
            setAdLoadTimeoutFlag(true);

            webView = new WebView(this.context);
            webView.getSettings().setJavaScriptEnabled(true);
            webView.addJavascriptInterface(new VideoJsBridge(new VideoEventListener(this, listener, closeBtnTimer)),
                    "videoListener");
            webView.setWebViewClient(new VideoWebViewClient(this));
            String gaid = AdIdHolder.getAdvertisingId(this.context);
            // An absent advertising ID becomes an empty gaid parameter rather than the text
            // "null".
            String url = VIDEO_URL + "?version_code=5.4.15"
                    + "&gaid=" + ((gaid == null) ? "" : gaid) + "&bundle_id=com.example.app";
            webView.loadUrl(url);
            RelativeLayout.LayoutParams wvParams = new RelativeLayout.LayoutParams(MATCH_PARENT, MATCH_PARENT);
            wvParams.addRule(RelativeLayout.CENTER_IN_PARENT);
            this.webView.setLayoutParams(wvParams);
            // The WebView is added before closeBtn, so the button draws on top of it. The button
            // sits at the top-left, the default spot, because its params carry no rules.
            addView(webView);
            // The timeout task is posted on the shared normal handler to run 8000 ms from here,
            // whether or not the page has loaded by then.
            ThreadHandlers.getNormalHandler().postDelayed(timeoutTask, 8000);
            addView(closeBtn, params);
        } catch (Exception e) {
            if (DebugLog.isEnabled()) {
                DebugLog.error(ErrorFormatter.format(e));
            }
            // A setup exception is reported with the same message and code 1001 as a page-side
            // error, so the listener cannot tell the two apart.
            CallbackPoster.postEventError(listener, "video no fill", 1001);
        }
    }

    /**
     * Keeps the close button disabled and counting during the countdown, and makes it usable once
     * the time is up.
     */
    public class CloseButtonTimer extends CountDownTimer {
        private Button closeButton;
        private String buttonText;
        KoalaVideoAdView videoView;
        AdCallbacks.AdEventListener listener;

        public CloseButtonTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        public CloseButtonTimer(long millisInFuture, long countDownInterval, Button closeButton, String buttonText, KoalaVideoAdView videoView, AdCallbacks.AdEventListener listener) {
            super(millisInFuture, countDownInterval);

            this.closeButton = closeButton;
            this.buttonText = buttonText;
            this.videoView = videoView;
            this.listener = listener;
        }

        @Override
        public void onTick(long millisUntilFinished) {
            this.closeButton.setEnabled(false);
            // Integer division shows whole seconds left; for example, 3999 ms reads "3s".
            this.closeButton.setText(millisUntilFinished / 1000 + "s");

        }

        @Override
        public void onFinish() {
            this.closeButton.setEnabled(true);
            this.closeButton.setText(this.buttonText);
            // The click listener is attached only here, so until the countdown finishes the button
            // has none.
            this.closeButton.setOnClickListener(new VideoCloseClickListener(this));
        }
    }

    public class VideoJsBridge {
        /**
         * This is the VideoEventListener built in loadVideoAd, not the caller's listener directly.
         */
        private AdCallbacks.AdEventListener listener;

        public VideoJsBridge(AdCallbacks.AdEventListener listener) {
            this.listener = listener;
        }

        @JavascriptInterface
        public void notifyVideoImpression() {
            if (DebugLog.isEnabled()) {
                DebugLog.debug("video ad is impressioned");
            }
            // An impression clears the load-timeout flag before the shown event is posted.
            KoalaVideoAdView.this.setAdLoadTimeoutFlag(false);
            CallbackPoster.postAdShown(this.listener);
        }

        @JavascriptInterface
        @TargetApi(11)
        public void notifyVideoComplete() {
            if (DebugLog.isEnabled()) {
                DebugLog.debug("video ad is completed");
            }
            CallbackPoster.postAdClosed(this.listener);
        }

        @JavascriptInterface
        public void notifyVideoClick() {
            if (DebugLog.isEnabled()) {
                DebugLog.debug("video ad is clicked");
            }
            CallbackPoster.postAdClicked(this.listener, "video");
        }

        @JavascriptInterface
        public void notifyVideoError() {
            if (DebugLog.isEnabled()) {
                DebugLog.debug("video ad is error");
            }
            CallbackPoster.postEventError(this.listener, "video no fill", 1001);
        }
    }

    @SuppressLint({"NewApi"})
    public void destroyWebView() {
        if (webView != null) {
            this.webView.onPause();
            this.webView.destroy();
        }
    }
}

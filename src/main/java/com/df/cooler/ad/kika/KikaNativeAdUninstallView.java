/*
 * Kika native ad view for the uninstall reminder: the layout is inflated once in initialize, and
 * renderAd fills it with a cover image, logo, headline, body and call-to-action text. The cover
 * ImageView is created in code and sized from the screen width, and both images load
 * asynchronously through their listeners. Impressions and a(String) calls go to the BaseAdView
 * listener with this view's position instead of to analytics, and release() passes the ad to j.b.
 */
package com.df.cooler.ad.kika;

import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.toolbox.VolleyUtil;
import com.clean.cooler.R;
import com.df.cooler.support.DeviceUtils;
import com.df.cooler.support.Logger;
import com.zalrara.pluto.ad.j;
import com.library.ad.core.BaseAdView;
import com.xinmei.adsdk.nativeads.e;
import com.xinmei.adsdk.nativeads.f;

import java.util.Map;

/**
 * KIKA Native Uninstall Ad View
 */
public class KikaNativeAdUninstallView extends BaseAdView<e> implements f.c {

    private e nativeAd;

    public KikaNativeAdUninstallView(Context context) {
        this(context, null);
    }

    public KikaNativeAdUninstallView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void initialize() {
        // renderAd does no inflating of its own, so it depends on this layout already being
        // present when it looks up its views.
        inflate(getContext(), R.layout.ad_native_kika_uninstall, this);
    }

    @Override
    protected void reportImpression() {
        // Null-checked because no listener may be set; in that case the impression is not reported
        // anywhere.
        if (listener != null) {
            listener.onAdShown(position);
        }
    }

    @Override
    protected void renderAd(@NonNull e nativeAd) {
        this.nativeAd = nativeAd;

        Logger.debug("kika ad icon > " + nativeAd.i());
        Logger.debug("kika ad title > " + nativeAd.t());
        Logger.debug("kika ad description > " + nativeAd.h());
        Logger.debug("kika ad callToAction > " + nativeAd.e());
        Logger.debug("kika ad rate > " + nativeAd.r());
        Logger.debug("kika ad creative > " + nativeAd.f());
        Logger.debug("kika ad getStrategyName > " + nativeAd.s());

        FrameLayout flImageContainer = (FrameLayout) findViewById(R.id.ad_cover_image_container);
        ImageView mediaImage = new ImageView(getContext());
        mediaImage.setAdjustViewBounds(true);

        Display display = ((WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE))
                .getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);
        // Example: on a 1080-pixel-wide screen where dpToPx(32) returns 96, the image is 984
        // pixels wide and 1080 * 10 / 22 = 490 pixels tall, since integer division drops the
        // fraction; the height comes from the full screen width.
        int hMargin = DeviceUtils.dpToPx(getContext(), 32f);

        int width = outMetrics.widthPixels - hMargin;
        mediaImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
        mediaImage.setLayoutParams(new FrameLayout.LayoutParams(width, outMetrics.widthPixels * 10 / 22));
        flImageContainer.addView(mediaImage);

        Map<String, String> adImages = this.nativeAd.f();
        // The cover loads only when the map has a non-empty "1200x628" entry, the size
        // KikaNativeAdLoader asks for; otherwise the container keeps an empty ImageView.
        if (!adImages.isEmpty() && adImages.size() > 0) {
            String mediaUrl = adImages.get("1200x628");
            if (!TextUtils.isEmpty(mediaUrl)) {
                VolleyUtil.loadImage(mediaUrl, new UninstallMediaImageListener(this, mediaImage));
            }
        }

        ImageView logoImage = (ImageView) findViewById(R.id.ad_logo);
        String iconUrl = this.nativeAd.i();
        if (!TextUtils.isEmpty(iconUrl)) {
            VolleyUtil.loadImage(iconUrl, new UninstallIconImageListener(this, logoImage));
        }

        TextView headline = (TextView) findViewById(R.id.ad_headline);
        TextView body = (TextView) findViewById(R.id.ad_body);
        Button callToAction = (Button) findViewById(R.id.ad_call_to_action);

        headline.setText(this.nativeAd.t());
        body.setText(this.nativeAd.h());

        // Uses the ad's own call-to-action text when present and falls back to the kika_btn_desc
        // string resource when it is null or empty.
        if (!TextUtils.isEmpty(nativeAd.e())) {
            callToAction.setText(this.nativeAd.e());
        } else {
            callToAction.setText(getContext().getResources().getString(R.string.kika_btn_desc));
        }
        callToAction.setVisibility(View.VISIBLE);

        j.a(this.nativeAd, this, this);
        // A non-clickable Button does not consume touches, so taps on it pass on to its parent
        // views.
        callToAction.setClickable(false);
    }

    @Override
    public void b(String s) {

    }

    @Override
    public void release() {
        if (nativeAd != null) {
            j.b(nativeAd);
            nativeAd = null;
        }
    }

    @Override
    public void a(String adId) {
        // Same null guard as reportImpression: a click is only forwarded when a listener has been
        // set.
        if (listener != null) {
            listener.onAdClicked(position);
        }
    }

}

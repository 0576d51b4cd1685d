/*
 * Shows a preloaded native ad as a full-screen interstitial whose views are all built in code.
 * onCreate lays out a white content area with cover image, icon, title, body and a grey
 * call-to-action band, plus a separate close box over it. It then looks up the ad by the intent's
 * "OID" extra in FacebookNativeInterstitialAdManager.OID_AD_MAP and fills the views from it. Any
 * exception during that setup ends the activity. On destroy, releaseAd uses the same OID to find a
 * listener in OID_LISTENER_MAP and posts an ad-closed event to it.
 */
package com.zalrara.pluto.ad;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.ads.AdChoicesView;
import com.facebook.ads.NativeAd;
import com.zalrara.pluto.callback.CallbackPoster;
import com.xinmei.adsdk.common.ErrorFormatter;
import com.xinmei.adsdk.utils.CloseView;
import com.xinmei.adsdk.utils.DebugLog;

import static android.view.ViewGroup.LayoutParams.MATCH_PARENT;
import static android.view.ViewGroup.LayoutParams.WRAP_CONTENT;

public class FbNativeInterActivity extends Activity {
    private RelativeLayout contentLayout;
    private ImageView coverImage;
    private ImageView iconImage;
    private TextView titleText;
    private TextView bodyText;
    private RelativeLayout actionContainer;
    private Button ctaButton;
    private View closeButton;
    /**
     * Read from the "OID" intent extra, it links this screen to its ad in OID_AD_MAP and its
     * listener in OID_LISTENER_MAP. It stays null if setup fails before it is read.
     */
    private String oid;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            Context context = getApplicationContext();
            // The real display metrics give the density that turns each dp size below into pixels.
            final DisplayMetrics dm = new DisplayMetrics();
            getWindowManager().getDefaultDisplay().getMetrics(dm);

            // Each size below is dp times density, truncated by the int cast. At density 2.0 a 28
            // dp box becomes 56 px, and at 1.5 a 10 dp margin becomes 15 px.
            final float density = dm.density;
            // The root holds two children: contentLayout filling the screen and closeBox laid over
            // it.
            final RelativeLayout activityRootLayout = new RelativeLayout(context);
            RelativeLayout.LayoutParams rootLayoutParams = new RelativeLayout.LayoutParams(MATCH_PARENT, MATCH_PARENT);

            contentLayout = new RelativeLayout(context);
            contentLayout.setBackgroundColor(Color.parseColor("#FFFFFF"));
            RelativeLayout.LayoutParams contentLayoutParams = new RelativeLayout.LayoutParams(MATCH_PARENT, MATCH_PARENT);

            coverImage = new ImageView(context);
            // Ids are set so that siblings can anchor below this view. They
            // must stay distinct within contentLayout.
            coverImage.setId(2132255232);
            coverImage.setAdjustViewBounds(true);
            // FIT_XY stretches the cover to the view's bounds, so the image's aspect ratio is not
            // kept.
            coverImage.setScaleType(ImageView.ScaleType.FIT_XY);
            coverImage.setBackgroundColor(Color.parseColor("#FFFFFF"));
            RelativeLayout.LayoutParams layoutParamsC = new RelativeLayout.LayoutParams(MATCH_PARENT, WRAP_CONTENT);

            final RelativeLayout closeBox = new RelativeLayout(context);
            closeBox.setBackgroundColor(Color.parseColor("#F4F4F1"));
            RelativeLayout.LayoutParams closeBoxParams = new RelativeLayout.LayoutParams((int) (28.0f * density),
                    (int) (28.0f * density));
            // ALIGN_PARENT_RIGHT puts the close box in the top-right corner, 10 dp
            // in from each edge.
            closeBoxParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            closeBoxParams.rightMargin = (int) (10.0f * density);
            closeBoxParams.topMargin = (int) (10.0f * density);

            // The CloseView fills closeBox minus a 3 dp inset on every side, leaving a 22 dp
            // square inside the 28 dp box. At density 3.0 that is an 84 px box with 9 px insets,
            // so 66 px.
            closeButton = new CloseView(context);
            RelativeLayout.LayoutParams closeButtonParams = new RelativeLayout.LayoutParams(MATCH_PARENT, MATCH_PARENT);
            closeButtonParams.leftMargin = (int) (3.0f * density);
            closeButtonParams.topMargin = (int) (3.0f * density);
            closeButtonParams.rightMargin = (int) (3.0f * density);
            closeButtonParams.bottomMargin = (int) (3.0f * density);

            iconImage = new ImageView(context);
            iconImage.setId(2132262233);
            iconImage.setBackgroundColor(Color.parseColor("#FFFFFF"));
            RelativeLayout.LayoutParams layoutParamsI = new RelativeLayout.LayoutParams((int) (70.0f * density),
                    (int) (70.0f * density));
            layoutParamsI.topMargin = (int) (30.0f * density);
            layoutParamsI.addRule(RelativeLayout.CENTER_HORIZONTAL);
            // The content stacks top to bottom through BELOW rules: cover, icon, title, body, then
            // actionContainer. Each view is anchored to the id of the view above, so changing an
            // id or dropping a view breaks the chain.
            layoutParamsI.addRule(RelativeLayout.BELOW, coverImage.getId());

            titleText = new TextView(context);
            titleText.setId(2132265134);
            titleText.setTextColor(Color.parseColor("#000000"));
            titleText.setTextSize(18.0f);
            // The title is kept to one line ending in an ellipsis inside a fixed 50 dp row, while
            // the body below may wrap to two lines.
            titleText.setSingleLine();
            titleText.setEllipsize(TextUtils.TruncateAt.END);
            RelativeLayout.LayoutParams layoutParamsT = new RelativeLayout.LayoutParams(WRAP_CONTENT,
                    (int) (50.0f * density));
            layoutParamsT.topMargin = (int) (20.0f * density);
            layoutParamsT.leftMargin = (int) (50.0f * density);
            layoutParamsT.rightMargin = (int) (50.0f * density);
            layoutParamsT.addRule(RelativeLayout.CENTER_HORIZONTAL);
            layoutParamsT.addRule(RelativeLayout.BELOW, iconImage.getId());

            this.bodyText = new TextView(context);
            this.bodyText.setId(2132265226);
            this.bodyText.setEllipsize(TextUtils.TruncateAt.END);
            this.bodyText.setTextSize(14.0f);
            this.bodyText.setMaxLines(2);
            this.bodyText.setTextColor(Color.parseColor("#5C5C5C"));
            RelativeLayout.LayoutParams layoutParamsB = new RelativeLayout.LayoutParams(WRAP_CONTENT, WRAP_CONTENT);
            layoutParamsB.topMargin = (int) (18.0f * density);
            layoutParamsB.leftMargin = (int) (27.0f * density);
            layoutParamsB.rightMargin = (int) (27.0f * density);
            layoutParamsB.addRule(RelativeLayout.BELOW, titleText.getId());
            layoutParamsB.addRule(RelativeLayout.CENTER_HORIZONTAL);

            actionContainer = new RelativeLayout(context);
            actionContainer.setBackgroundColor(Color.parseColor("#F4F5F7"));
            // With MATCH_PARENT height below the body, actionContainer takes all remaining height,
            // giving the grey band for the call-to-action and the options box.
            RelativeLayout.LayoutParams actionContainerLayoutParams = new RelativeLayout.LayoutParams(MATCH_PARENT, MATCH_PARENT);
            actionContainerLayoutParams.topMargin = (int) (30.0f * density);
            actionContainerLayoutParams.addRule(RelativeLayout.BELOW, this.bodyText.getId());

            ctaButton = new Button(context);
            ctaButton.setId(2132465237);
            ctaButton.setBackgroundColor(Color.parseColor("#4578FD"));
            ctaButton.setTextColor(Color.WHITE);
            RelativeLayout.LayoutParams ctaButtonParams = new RelativeLayout.LayoutParams(MATCH_PARENT,
                    (int) (50.0f * density));
            ctaButtonParams.leftMargin = (int) (24.0f * density);
            ctaButtonParams.rightMargin = (int) (24.0f * density);
            ctaButtonParams.topMargin = (int) (50.0f * density);
            ctaButtonParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
            ctaButtonParams.addRule(RelativeLayout.BELOW, this.bodyText.getId());

            // A 20 dp square that later receives the AdChoicesView once the ad is known.
            RelativeLayout optionsContainer = new RelativeLayout(context);
            RelativeLayout.LayoutParams optionsContainerLayoutParams = new RelativeLayout.LayoutParams(
                    (int) (20.0f * density), (int) (20.0f * density));
            optionsContainerLayoutParams.leftMargin = (int) (10.0f * density);
            optionsContainerLayoutParams.bottomMargin = (int) (10.0f * density);
            optionsContainerLayoutParams.addRule(RelativeLayout.ALIGN_BOTTOM);

            // closeBox is added after contentLayout, so the close box draws on top of the ad
            // content.
            activityRootLayout.addView(contentLayout, contentLayoutParams);
            activityRootLayout.addView(closeBox, closeBoxParams);
            contentLayout.addView(coverImage, layoutParamsC);
            contentLayout.addView(iconImage, layoutParamsI);
            contentLayout.addView(titleText, layoutParamsT);
            contentLayout.addView(this.bodyText, layoutParamsB);
            contentLayout.addView(actionContainer, actionContainerLayoutParams);

            actionContainer.addView(optionsContainer, optionsContainerLayoutParams);
            actionContainer.addView(ctaButton, ctaButtonParams);
            closeBox.addView(closeButton, closeButtonParams);
            setContentView(activityRootLayout, rootLayoutParams);
            // The OID must match a key in OID_AD_MAP. If it is absent, nativeAd is null, the next
            // line throws, and the catch closes the screen.
            this.oid = getIntent().getStringExtra("OID");
            NativeAd nativeAd = FacebookNativeInterstitialAdManager.OID_AD_MAP.get(this.oid);
            // The ad's title, body and call-to-action text are shown as returned; the
            // call-to-action becomes the button label.
            this.titleText.setText(nativeAd.getAdTitle());
            this.bodyText.setText(nativeAd.getAdBody());
            this.ctaButton.setText(nativeAd.getAdCallToAction());
            NativeAd.downloadAndDisplayImage(nativeAd.getAdIcon(), this.iconImage);
            NativeAd.downloadAndDisplayImage(nativeAd.getAdCoverImage(), this.coverImage);
            // The AdChoicesView is built from the same nativeAd and is only added after the lookup
            // above has succeeded.
            AdChoicesView adChoicesView = new AdChoicesView(getApplicationContext(), nativeAd, true);
            RelativeLayout.LayoutParams adChoicesViewLayoutParams = new RelativeLayout.LayoutParams(WRAP_CONTENT, WRAP_CONTENT);
            adChoicesViewLayoutParams.addRule(RelativeLayout.ALIGN_BOTTOM);
            optionsContainer.addView(adChoicesView, adChoicesViewLayoutParams);
            // Closing is wired to the inner CloseView only, not to the whole close box, and the
            // listener receives this activity.
            this.closeButton.setOnClickListener(new InterCloseClickListener(this));
            // Only contentLayout and its children are registered with the ad. closeBox is a
            // sibling under the root, so taps on it stay outside the ad's view.
            nativeAd.registerViewForInteraction(this.contentLayout);
        } catch (Exception e) {
            if (DebugLog.isEnabled()) {
                DebugLog.error(ErrorFormatter.format(e));
            }
            // Nothing to show: onDestroy tells the listener the ad closed.
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // releaseAd runs on every destroy, including after a failed setup, so a registered
        // listener gets the closed event whichever way the screen ends.
        releaseAd();
    }

    /**
     * Posts the closed event only when OID_LISTENER_MAP has an entry for this screen's oid. This
     * method itself leaves the map entries in place.
     */
    final void releaseAd() {
        if (DebugLog.isEnabled()) {
            DebugLog.debug("FacebookNativeInterstitialAdManager.OID_LISTENER_MAP > "
                    + FacebookNativeInterstitialAdManager.OID_LISTENER_MAP.size());
        }
        if (FacebookNativeInterstitialAdManager.OID_LISTENER_MAP.containsKey(this.oid)) {
            CallbackPoster.postAdClosed(FacebookNativeInterstitialAdManager.OID_LISTENER_MAP.get(this.oid));
        }
    }
}

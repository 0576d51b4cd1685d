/*
 * Renders a native SDK ad for the More page. It inflates its layout, loads the cover and the icon
 * asynchronously through their listeners, fills the title and body, sets a fixed call-to-action
 * label and makes the whole view clickable. A click sends the stored PData to the SDK under the
 * same placement that the loader logs as the More page, then tracks the click. release drops that
 * reference.
 */
package com.df.cooler.ad.dofun;

import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.adsdk.bridge.PData;
import com.adsdk.bridge.SdkFacade;
import com.android.volley.toolbox.VolleyUtil;
import com.clean.cooler.R;
import com.df.cooler.support.AnalyticsEvents;
import com.df.cooler.support.Logger;
import com.library.ad.AdContext;
import com.library.ad.core.BaseAdView;

public class DofunNativeAdView extends BaseAdView<PData> implements View.OnClickListener {
    /**
     * The ad being shown; renderAd sets it and onClick reads it.
     */
    protected PData data;

    public DofunNativeAdView(Context context) {
        this(context, null);
    }

    public DofunNativeAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void release() {
        if (data != null) {
            data = null;
        }
    }

    @Override
    protected void reportImpression() {
        AnalyticsEvents.trackEvent("More Page Dofun Ad Impression", null);
    }

    @Override
    public void renderAd(@NonNull PData nativeData) {
        this.data = nativeData;
        inflate(getContext(), R.layout.ad_native_kika, this);
        String iconUrl = data.getIconUrl(5);
        String imageUrl = data.getImageUrl();
        Logger.debug("dofun ad title: " + data.getTitle());
        Logger.debug("dofun ad icon: " + iconUrl);
        Logger.debug("dofun ad image: " + imageUrl);
        Logger.debug("dofun ad content: " + data.getContent());
        FrameLayout mediaLayout = (FrameLayout) findViewById(R.id.nativeAdMedia);
        // Built in code with FIT_XY scaling and adjusted bounds. It keeps FrameLayout's default
        // params from addView until NativeCoverImageListener sets its size from the bitmap.
        ImageView adImage = new ImageView(getContext());
        adImage.setAdjustViewBounds(true);
        adImage.setScaleType(ImageView.ScaleType.FIT_XY);
        mediaLayout.addView(adImage);
        // An empty URL skips the download, which leaves the cover or the icon blank.
        if (!TextUtils.isEmpty(imageUrl)) {
            VolleyUtil.loadImage(imageUrl, new NativeCoverImageListener(this, adImage));
        }

        ImageView iconImage = (ImageView) findViewById(R.id.nativeAdIcon);
        if (!TextUtils.isEmpty(iconUrl)) {
            VolleyUtil.loadImage(iconUrl, new NativeIconImageListener(this, iconImage));
        }

        TextView nativeAdTitle = (TextView) findViewById(R.id.nativeAdTitle);
        nativeAdTitle.setText(data.getTitle());
        TextView nativeAdBody = (TextView) findViewById(R.id.nativeAdBody);
        nativeAdBody.setText(data.getContent());
        TextView callToAction = (TextView) findViewById(R.id.nativeAdCallToAction);
        // The label always comes from the string resource, not from the ad data.
        callToAction.setText(getContext().getResources().getString(R.string.kika_btn_desc));
        callToAction.setVisibility(VISIBLE);
        setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // A new native handle for the "d6316" placement reports the click with the stored data.
        SdkFacade.getNative(AdContext.getApplication(), "d2682", "d6316")
                .clickData(data);
        AnalyticsEvents.trackEvent("More Page Dofun Ad Click", null);
    }

}

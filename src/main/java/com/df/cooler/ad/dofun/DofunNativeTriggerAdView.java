/*
 * Renders a native SDK ad for the Lucky page. It inflates the layout, adds a cover ImageView built
 * in code to its container, loads the cover and the icon asynchronously through their listeners,
 * and sets the title and body from the ad data. It sets no call-to-action text. Any tap on the
 * view reports the stored PData to the SDK under the Lucky-page placement and tracks the click.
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

public class DofunNativeTriggerAdView extends BaseAdView<PData> implements View.OnClickListener {
    protected PData data;

    public DofunNativeTriggerAdView(Context context) {
        this(context, null);
    }

    public DofunNativeTriggerAdView(Context context, AttributeSet attrs) {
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
        AnalyticsEvents.trackEvent("Lucky Page Dofun Ad Impression", null);
    }

    @Override
    public void renderAd(@NonNull PData nativeData) {
        // Stored for onClick; release clears it.
        this.data = nativeData;
        inflate(getContext(), R.layout.ad_native_trigger, this);
        ImageView iconImage = (ImageView) findViewById(R.id.nativeAdIcon);
        TextView title = (TextView) findViewById(R.id.nativeAdTitle);
        FrameLayout coverImageLayout = (FrameLayout) findViewById(R.id.ad_cover_image_container);
        TextView content = (TextView) findViewById(R.id.nativeAdBody);
        // TriggerCoverImageListener gives this view its final size from the bitmap's aspect ratio.
        ImageView adImage = new ImageView(getContext());
        adImage.setAdjustViewBounds(true);
        adImage.setScaleType(ImageView.ScaleType.FIT_XY);
        coverImageLayout.addView(adImage);
        String iconUrl = data.getIconUrl(5);
        String imageUrl = data.getImageUrl();
        Logger.debug("dofun ad title: " + data.getTitle());
        Logger.debug("dofun ad icon: " + iconUrl);
        Logger.debug("dofun ad image: " + imageUrl);
        Logger.debug("dofun ad content: " + data.getContent());
        // Downloads start only for non-empty URLs.
        if (!TextUtils.isEmpty(imageUrl)) {
            VolleyUtil.loadImage(imageUrl, new TriggerCoverImageListener(this, adImage));
        }
        if (!TextUtils.isEmpty(iconUrl)) {
            VolleyUtil.loadImage(iconUrl, new DofunTriggerImageListener(this, iconImage));
        }
        title.setText(data.getTitle());
        content.setText(data.getContent());
        setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // "d6317" is the placement that DofunNativeAdLoader logs as the Lucky-page request.
        SdkFacade.getNative(AdContext.getApplication(), "d2682", "d6317")
                .clickData(data);
        AnalyticsEvents.trackEvent("Lucky Page Dofun Ad Click", null);
    }

}

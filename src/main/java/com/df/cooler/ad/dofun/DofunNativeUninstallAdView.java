/*
 * Renders a native SDK ad in the uninstall reminder. The layout is inflated in initialize, so
 * renderAd only looks views up and fills them. The cover gets a fixed box sized from the screen
 * width before its bitmap arrives, and the icon loads into the inflated logo view. A tap first
 * notifies the base class listener with this view's position, then reports the PData to the SDK
 * under the uninstall placement and tracks the click.
 */
package com.df.cooler.ad.dofun;

import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.adsdk.bridge.PData;
import com.adsdk.bridge.SdkFacade;
import com.android.volley.toolbox.VolleyUtil;
import com.clean.cooler.R;
import com.df.cooler.support.AnalyticsEvents;
import com.df.cooler.support.DeviceUtils;
import com.df.cooler.support.Logger;
import com.library.ad.AdContext;
import com.library.ad.core.BaseAdView;

public class DofunNativeUninstallAdView extends BaseAdView<PData> implements View.OnClickListener {
    protected PData data;

    public DofunNativeUninstallAdView(Context context) {
        this(context, null);
    }

    public DofunNativeUninstallAdView(Context context, AttributeSet attrs) {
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
        AnalyticsEvents.trackEvent("Uninstall Reminder Dofun Ad Impression", null);
    }

    @Override
    protected void initialize() {
        inflate(getContext(), R.layout.ad_native_kika_uninstall, this);
    }

    @Override
    public void renderAd(@NonNull PData nativeData) {
        this.data = nativeData;

        String iconUrl = data.getIconUrl(5);
        String imageUrl = data.getImageUrl();
        Logger.debug("dofun ad title: " + data.getTitle());
        Logger.debug("dofun ad icon: " + iconUrl);
        Logger.debug("dofun ad image: " + imageUrl);
        Logger.debug("dofun ad content: " + data.getContent());
        FrameLayout coverImageLayout = (FrameLayout) findViewById(R.id.ad_cover_image_container);
        ImageView adImage = new ImageView(getContext());
        adImage.setAdjustViewBounds(true);
        Display display = ((WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE))
                .getDefaultDisplay();
        DisplayMetrics metrics = new DisplayMetrics();
        display.getMetrics(metrics);
        int marginWidth = DeviceUtils.dpToPx(getContext(), 32);
        int maxWidth = metrics.widthPixels - marginWidth;
        // CENTER_CROP in a fixed box fills the whole area and crops any overflow, so the cover's
        // size does not depend on the bitmap.
        adImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // The height is widthPixels × 10 / 22 in integer math; a 1080 px wide screen gives 10800 /
        // 22 = 490 px. The width is the screen width less 32 dp, for example 984 px when 32 dp is
        // 96 px.
        adImage.setLayoutParams(new FrameLayout.LayoutParams(maxWidth
                , metrics.widthPixels * 10 / 22));
        coverImageLayout.addView(adImage);
        if (!TextUtils.isEmpty(imageUrl)) {
            VolleyUtil.loadImage(imageUrl, new UninstallCoverImageListener(this, adImage));
        }

        ImageView adLogo = (ImageView) findViewById(R.id.ad_logo);
        if (!TextUtils.isEmpty(iconUrl)) {
            VolleyUtil.loadImage(iconUrl, new UninstallIconImageListener(this, adLogo));
        }

        TextView nativeAdTitle = (TextView) findViewById(R.id.ad_headline);
        nativeAdTitle.setText(data.getTitle());
        TextView nativeAdBody = (TextView) findViewById(R.id.ad_body);
        nativeAdBody.setText(data.getContent());
        setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // listener and position come from BaseAdView; the callback fires before the SDK click is
        // sent.
        if (listener != null) {
            listener.onAdClicked(position);
        }
        // "d6322" is the placement that DofunNativeAdLoader logs as the uninstall-reminder
        // request.
        SdkFacade.getNative(AdContext.getApplication(), "d2682", "d6322")
                .clickData(data);
        AnalyticsEvents.trackEvent("Uninstall Reminder Dofun Ad Click", null);
    }

}

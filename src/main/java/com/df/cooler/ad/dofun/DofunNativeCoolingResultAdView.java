/*
 * Renders a native SDK ad on the cooling result page. After inflating its layout it adds a cover
 * ImageView built in code and starts the cover and icon downloads; their listeners size and fill
 * those views later. It also fills the title, body and button label. Both the button and the whole
 * view send taps to onClick, which reports the stored PData to the SDK under the result-page
 * placement and tracks the click.
 */
package com.df.cooler.ad.dofun;

import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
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

public class DofunNativeCoolingResultAdView extends BaseAdView<PData> implements View.OnClickListener {
    protected PData data;

    public DofunNativeCoolingResultAdView(Context context) {
        this(context, null);
    }

    public DofunNativeCoolingResultAdView(Context context, AttributeSet attrs) {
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
        AnalyticsEvents.trackEvent("Result Page Dofun Ad Impression", null);
    }

    @Override
    public void renderAd(@NonNull PData nativeData) {
        // Kept for onClick; release sets it back to null.
        this.data = nativeData;
        inflate(getContext(), R.layout.ad_cooling_result, this);
        ImageView icon = (ImageView) findViewById(R.id.ad_logo);
        TextView title = (TextView) findViewById(R.id.ad_headline);
        FrameLayout coverImageLayout = (FrameLayout) findViewById(R.id.ad_cover_image_container);
        TextView content = (TextView) findViewById(R.id.ad_body);
        Button btn = (Button) findViewById(R.id.ad_call_to_action);
        // Created here rather than in the layout; CoolingResultCoverImageListener replaces its
        // layout params once the bitmap size is known.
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
        // Each download starts only for a non-empty URL; otherwise that view stays blank.
        if (!TextUtils.isEmpty(imageUrl)) {
            VolleyUtil.loadImage(imageUrl, new CoolingResultCoverImageListener(this, adImage));
        }
        if (!TextUtils.isEmpty(iconUrl)) {
            VolleyUtil.loadImage(iconUrl, new CoolingResultIconImageListener(this, icon));
        }
        title.setText(data.getTitle());
        content.setText(data.getContent());
        // With its own listener, a tap on the button still reaches onClick instead of stopping at
        // the button.
        btn.setOnClickListener(this);
        btn.setText(getContext().getResources().getString(R.string.kika_btn_desc));
        setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {

        // "d6315" matches the placement that DofunNativeAdLoader logs as the result-page request.
        SdkFacade.getNative(AdContext.getApplication(), "d2682", "d6315")
                .clickData(data);
        AnalyticsEvents.trackEvent("Result Page Dofun Ad Click", null);
    }
}

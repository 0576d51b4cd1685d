// Stand-in for the Kika/Koala ad SDK's banner view (only passed through by the project's callbacks).
package com.xinmei.adsdk.nativeads;

import android.content.Context;
import android.widget.FrameLayout;

public class KoalaBannerAdView extends FrameLayout {
    public KoalaBannerAdView(Context context) {
        super(context);
    }
}

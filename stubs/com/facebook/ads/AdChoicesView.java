// Stand-in for Facebook Audience Network's AdChoicesView: a small "AdChoices" label for an ad.
package com.facebook.ads;

import android.content.Context;
import android.widget.TextView;

public class AdChoicesView extends TextView {
    public AdChoicesView(Context context, NativeAd ad, boolean expandable) {
        super(context);
        setText("AdChoices");
        setTextSize(expandable ? 8f : 10f);
    }
}

/*
 * Base FrameLayout that renders one ad item and reports its first impression. bind stores the
 * listener and hands the data to renderAd. On size changes and scrolls the view checks whether its
 * top edge lies above the bottom of the display; the first time it does, it calls onAdShown with
 * its position and stops listening for scrolls. Detaching drops the listener and calls release.
 */
package com.library.ad.core;

import android.content.Context;
import android.support.annotation.NonNull;
import android.util.AttributeSet;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

import com.library.ad.util.AdUtils;

public abstract class BaseAdView<AdData> extends FrameLayout implements ViewTreeObserver.OnScrollChangedListener {
    private final int[] locationOnScreen = new int[2];
    protected int position;
    protected ItemListener listener;
    /**
     * Set once the view is judged on screen and never reset, so each instance reports at most one
     * impression.
     */
    private boolean shown;

    @SuppressWarnings("WeakerAccess")
    public BaseAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initialize();
    }

    public BaseAdView(Context context) {
        this(context, null);
    }

    void setPosition(int position) {
        this.position = position;
    }

    @Override
    public void onScrollChanged() {
        checkVisibility();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        AdUtils.log("数据绑定到布局上，检查广告界面是否已经显示");
        checkVisibility();
        // Scroll changes re-run the check until it succeeds.
        getViewTreeObserver().addOnScrollChangedListener(this);
    }

    @Override
    protected void onDetachedFromWindow() {
        getViewTreeObserver().removeOnScrollChangedListener(this);
        listener = null;
        release();
        super.onDetachedFromWindow();
    }

    protected void initialize() {
    }

    abstract protected void renderAd(@NonNull AdData adData);

    final void bind(@NonNull AdData adData, ItemListener listener) {
        this.listener = listener;
        renderAd(adData);
    }

    public void release(){

    }

    protected void reportImpression() {
        if (listener != null) {
            listener.onAdShown(position);
        }
    }

    public void checkVisibility() {
        if (!shown) {
            getLocationOnScreen(locationOnScreen);
            // Compares only the top's y-coordinate with the display height: a top at 1900 on a
            // 1920-pixel display counts as shown, and so does a top at -300 after scrolling past.
            boolean shown = locationOnScreen[1] < getResources().getDisplayMetrics().heightPixels;
            this.shown = shown;
            if (shown) {
                reportImpression();
                ViewTreeObserver observer = getViewTreeObserver();
                observer.removeOnScrollChangedListener(this);
            }
        }
    }
}

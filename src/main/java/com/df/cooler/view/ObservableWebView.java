/*
 * Reports vertical scrolling of a WebView by comparing each new scroll top with the previous one.
 * A scroll direction is kept in scrollState; onScrollStateChanged fires only when that direction
 * flips, and every scroll step then goes to onScrollChanged with firstScroll and dragging flags.
 * Touch events keep dragging current and, on lift or cancel, reset the state to STOP. firstScroll
 * is true for the first step after a touch down or a change of direction.
 */
package com.df.cooler.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.webkit.WebView;

/**
 * A WebView that reports its vertical scrolling to ScrollCallbacks: each scroll step, each change of direction
 * (UP when the content moves up, DOWN when it moves down) and STOP plus onScrollFinished when the finger lifts.
 */
public class ObservableWebView extends WebView implements ScrollableView {
    private ScrollCallbacks callbacks;
    private ScrollState scrollState = ScrollState.STOP;
    private int prevScrollY;
    private boolean firstScroll;
    private boolean dragging;

    public ObservableWebView(Context context) {
        super(context);
    }

    public ObservableWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setScrollViewCallbacks(ScrollCallbacks callbacks) {
        this.callbacks = callbacks;
    }

    @Override
    public int getCurrentScrollY() {
        return getScrollY();
    }

    @Override
    public void scrollVerticallyTo(int y) {
        scrollTo(0, y);
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        // Without callbacks prevScrollY is not updated either, so the first step after callbacks
        // are set compares against an older value.
        if (callbacks == null) {
            return;
        }
        // A larger top means the content moved up: prevScrollY 100 and t 130 gives UP. An equal
        // top keeps the current state.
        ScrollState state = t > prevScrollY ? ScrollState.UP : t < prevScrollY ? ScrollState.DOWN : scrollState;
        if (state != scrollState) {
            scrollState = state;
            // The step reported right after a change of direction is marked as the first one.
            firstScroll = true;
            callbacks.onScrollStateChanged(state);
        }
        callbacks.onScrollChanged(t, firstScroll, dragging);
        firstScroll = false;
        // Kept after reporting, so the next step is compared against this one.
        prevScrollY = t;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                dragging = true;
                firstScroll = true;
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                // A tap that did not scroll leaves the state at STOP, so neither STOP nor
                // onScrollFinished is reported for it.
                if (callbacks != null && scrollState != ScrollState.STOP) {
                    scrollState = ScrollState.STOP;
                    callbacks.onScrollStateChanged(ScrollState.STOP);
                    callbacks.onScrollFinished();
                }
                break;
        }
        // The WebView still gets every event, so it scrolls as usual.
        return super.onTouchEvent(event);
    }
}

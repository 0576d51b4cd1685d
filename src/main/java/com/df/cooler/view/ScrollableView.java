/*
 * Contract for views that report scrolling to ScrollCallbacks and scroll vertically on request.
 */
package com.df.cooler.view;

public interface ScrollableView {

    public void setScrollViewCallbacks(ScrollCallbacks callbacks);
    public int getCurrentScrollY();
    public void scrollVerticallyTo(int y);
}

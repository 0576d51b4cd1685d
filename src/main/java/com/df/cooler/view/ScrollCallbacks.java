package com.df.cooler.view;

/**
 * Receives scroll events from a ScrollableView, registered through setScrollViewCallbacks.
 */
public interface ScrollCallbacks {

	/**
	 * Paramenter{@link ScrollState} enum value to represent how user have
	 * scrolled. STOP represents scrolling was stopped. UP represents content
	 * being dragged up (towards top). DOWN represents content being dragged
	 * down(towards bottom).
	 */
	void onScrollStateChanged(ScrollState scrollState);

	/**
	 * Parameter scrollY represents how much the content is scrolled,firstScroll represents
	 * if this is the first scrollevent after scrolling changed the direction,
	 * dragging represents if the view is being dragged
	 */
	void onScrollChanged(int scrollY, boolean firstScroll, boolean dragging);
	void onScrollFinished();
}

/*
 * ScrollView whose scrolling can be switched off, and which records whether its content is at the
 * top. When disabled, it neither intercepts touches from children nor accepts a new down gesture
 * itself. Every scroll change updates the top flag and passes the new vertical offset to an
 * optional callback.
 */
package com.galneto.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

public class LockableScrollView extends ScrollView {

	private boolean scrollingEnabled = true;
	private boolean atTop = true;

	public LockableScrollView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public LockableScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public LockableScrollView(Context context) {
		super(context);
	}

	public void setScrollingEnabled(boolean scrollingEnabled) {
		this.scrollingEnabled = scrollingEnabled;
	}

	public boolean isScrollingEnabled() {
		return scrollingEnabled;
	}

	public boolean isAtTop() {
		return atTop;
	}

	/**
	 * Returning false for ACTION_DOWN while disabled means the view gets no further events from
	 * that gesture; other actions always go to the normal handling.
	 */
	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			// 禁止滚动时不接收按下事件
			if (scrollingEnabled) {
				return super.onTouchEvent(ev);
			}
			return scrollingEnabled;
		default:
			return super.onTouchEvent(ev);
		}
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		// Not intercepting while disabled leaves touch events to the children.
		if (!scrollingEnabled) {
			return false;
		} else {
			return super.onInterceptTouchEvent(ev);
		}
	}

	private ScrollCallback scrollCallback;

	public interface ScrollCallback {
		public void onScrolled(int scroll_y);
	}

	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt) {
		if (getChildAt(0).getTop() - getScrollY() == 0)
			atTop = true;
		else
			atTop = false;
		super.onScrollChanged(l, t, oldl, oldt);
		if (scrollCallback != null) {
			// Receives the new vertical offset t after the default handling has run.
			scrollCallback.onScrolled(t);
		}
	}

	public void setOnScrollListener(ScrollCallback scrollCallback) {
		this.scrollCallback = scrollCallback;
	}
}

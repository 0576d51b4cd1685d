/*
 * Static helpers for dp conversion and parsing, and for finding a view's top or left position.
 */
package com.df.cooler.view;

import android.content.res.Resources;
import android.graphics.Rect;
import android.util.TypedValue;
import android.view.View;

public class ViewUtils {

	public static int dipToPixels(float dip, Resources r) {
		// Truncates: at density 1.5, 3 dp is 4.5 px, returned as 4.
		return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
				dip, r.getDisplayMetrics());
	}

	/**
	 * Accepts "12dp" or "12dip"; any other non-numeric text throws NumberFormatException.
	 */
	public static float parseDp(String text) {
		if (text.contains("dp")) {
			return Float.parseFloat(text.replace("dp", ""));
		}
		return Float.parseFloat(text.replace("dip", ""));
	}

	public static int getViewTop(View view) {
		Rect r = new Rect();
		// Returns the top of the view's visible part in global coordinates.
		view.getGlobalVisibleRect(r);
		return r.top;
	}

	public static int getViewLeft(View view) {
		// Sums getLeft up the parent chain until it reaches the content view. A view outside the
		// content view reaches a non-View parent, and the cast fails.
		if (view.getId() == android.R.id.content){
			return view.getLeft();
		} else {
			View parent = (View) view.getParent();
			return view.getLeft() + getViewLeft(parent);
		}
	}

}

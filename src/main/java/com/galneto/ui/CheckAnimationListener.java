/*
 * Ends a row collapse: marks the row's holder dirty, clears the adapter's animating flag and
 * refreshes the list.
 */
package com.galneto.ui;

import android.view.View;
import android.view.animation.Animation;

class CheckAnimationListener implements Animation.AnimationListener {

	CheckListAdapter adapter;
	View view;

	CheckAnimationListener(CheckListAdapter adapter, View view) {
		this.adapter = adapter;
		this.view = view;
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		((CheckListAdapter.ViewHolder) view.getTag()).dirty = true;
		// Cleared before the refresh so checked rows are not collapsed a second time.
		adapter.animating = false;
		adapter.notifyDataSetChanged();
	}

	@Override
	public void onAnimationRepeat(Animation animation) {

	}

	@Override
	public void onAnimationStart(Animation animation) {

	}

}

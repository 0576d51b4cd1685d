/*
 * Adapter data observer for a HorizontalListView. On a change it sets dataChanged under the list's
 * lock; on invalidation it resets the list. Both cases then redraw and relayout.
 */
package com.df.cooler.view;

import android.database.DataSetObserver;

class HorizontalListViewObserver extends DataSetObserver {

	final HorizontalListView listView;

	HorizontalListViewObserver(HorizontalListView listView) {

		this.listView = listView;
	}

	@Override
	public void onChanged() {
		synchronized (listView) {
			listView.dataChanged = true;
		}
		listView.invalidate();
		listView.requestLayout();
	}

	@Override
	public void onInvalidated() {
		listView.reset();
		listView.invalidate();
		listView.requestLayout();
	}
}

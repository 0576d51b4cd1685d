/*
 * Runnable that requests a new layout pass on the given HorizontalListView whenever it runs.
 */
package com.df.cooler.view;

class LayoutRunnable implements Runnable {

	final HorizontalListView listView;

	LayoutRunnable(HorizontalListView listView) {

		this.listView = listView;
	}

	@Override
	public void run() {
		listView.requestLayout();
	}
}

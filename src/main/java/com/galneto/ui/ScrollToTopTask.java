/*
 * Posted after a cooling click: scrolls the white list to its first row, or disables the button
 * bar when the list is empty.
 */
package com.galneto.ui;

class ScrollToTopTask implements Runnable {

	WhiteListClickListener clickListener;

	ScrollToTopTask(WhiteListClickListener clickListener) {
		super();
		this.clickListener = clickListener;
	}

	public void run() {
		if (!clickListener.activity.whiteApps.isEmpty()) {
			clickListener.activity.listView.setSelection(0);
		} else {
			clickListener.activity.buttonLayout.setEnabled(false);
		}
	}

}

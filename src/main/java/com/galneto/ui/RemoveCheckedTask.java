/*
 * Removes every checked app from the white list, ends the adapter's collapse mode, and refreshes
 * the list and the checked count. When the list ends up empty, it shows the empty view, hides the
 * tips and button bar, and slides the bar down.
 */
package com.galneto.ui;

import android.view.View;
import android.view.animation.TranslateAnimation;

import com.clean.cooler.R;
import com.df.cooler.data.Application;

import java.util.Iterator;

class RemoveCheckedTask implements Runnable {

	private WhiteListActivity activity;
	private CheckListAdapter adapter;

	RemoveCheckedTask(WhiteListActivity activity, CheckListAdapter adapter) {
		super();
		this.activity = activity;
		this.adapter = adapter;
	}

	public void run() {
		if (activity.whiteApps == null) {
			return;
		}
		Iterator<Application> iterator = activity.whiteApps.iterator();

		while (iterator.hasNext()) {
			Application app = iterator.next();
			if (app.isChecked) {
				// Removing through the iterator avoids ConcurrentModificationException while
				// deleting inside the loop.
				iterator.remove();
			}
		}
		adapter.setAnimating(false);
		adapter.notifyDataSetChanged();
		activity.adapterListener.onDataChanged();
		if (activity.whiteApps.size() == 0) {
			// Example: an animateLimit of 100 (the button bar height) moves the bar from 50 to 200
			// px over 600 ms; fillAfter holds the end position.
			TranslateAnimation animation = new TranslateAnimation(0, 0, activity.animateLimit / 2,
					activity.animateLimit * 2);

			animation.setDuration(600);
			animation.setFillAfter(true);
			activity.emptyView.setVisibility(View.VISIBLE);
			activity.findViewById(R.id.whitelist_tipslayout).setVisibility(View.GONE);
			activity.buttonLayout.setVisibility(View.GONE);
			activity.buttonLayout.startAnimation(animation);
		}

	}

}

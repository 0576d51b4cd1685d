/*
 * Handles white list screen clicks after a short throttle: back returns the selected apps and
 * finishes, the right button opens AddListActivity, and the cooling button starts removing checked
 * apps.
 */
package com.galneto.ui;

import android.content.Intent;
import android.os.Handler;
import android.view.View;

import com.clean.cooler.R;
import com.df.cooler.support.ActionThrottle;
import com.df.cooler.data.Application;
import com.df.cooler.utils.SettingsStore;

class WhiteListClickListener implements View.OnClickListener {

	WhiteListActivity activity;

	WhiteListClickListener(WhiteListActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if (ActionThrottle.throttleShort()) {
			return;
		}
		switch (v.getId()) {
		case R.id.actionbar_layout_back:
			activity.returnSelectedApps();
			activity.finish();
			break;
		case R.id.main_layout_btright:
			activity.startActivity(new Intent(activity, AddListActivity.class));
			activity.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
			break;
		case R.id.main_textView_btcooling:
			// The button bar height, read later as the slide distance when the list becomes empty.
			activity.animateLimit = activity.buttonLayout.getHeight();
			if (activity.whiteApps != null) {
				new Handler().post(new ScrollToTopTask(this));
				// Animating plus a refresh makes getView collapse each checked row.
				activity.adapter.setAnimating(true);
				activity.adapter.notifyDataSetChanged();
				// The 200 matches the adapter's 200 ms collapse duration.
				WhiteListActivity.postNotifyAdapter(activity, activity.adapter, 200);
				// Taken now, while the removed items are still checked; each package then leaves
				// the ignore list asynchronously.
				activity.removedApps = activity.adapter.getCheckedItems(activity.whiteApps);
				for (Application app : activity.removedApps) {
					SettingsStore.removeFromIgnoreListAsync(app.packageName);
				}
				activity.changed = true;
			}
			break;
		default:
			break;
		}
	}

}

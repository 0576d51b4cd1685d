/*
 * Handles clicks on an AddListActivity once a short throttle check passes. The back view closes
 * the activity with a fade. The cooling button hands the adapter's checked apps to the ignore
 * list.
 */
package com.galneto.ui;

import android.view.View;

import com.clean.cooler.R;
import com.df.cooler.support.ActionThrottle;
import com.df.cooler.utils.SettingsStore;

class AddListClickListener implements View.OnClickListener {
	
	final AddListActivity activity;

	AddListClickListener(AddListActivity activity) {
		this.activity = activity;
	}

    public void onClick(View view) {
    	// When throttleShort returns true, the whole click is dropped, so a quick repeat tap
    	// neither finishes nor submits twice.
    	if (ActionThrottle.throttleShort()) {
            return;
        }
    	switch (view.getId()) {
    		case R.id.actionbar_layout_back:
	    		activity.finish();
	    		// The fade pair replaces the default exit transition; it must come right after
	    		// finish to take effect.
	    		activity.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    			break;
    		case R.id.main_textView_btcooling:
    			// Passes the checked apps to SettingsStore.addAllToIgnoreListAsync, with
    			// ActivityFinishListener as the callback.
    			SettingsStore.addAllToIgnoreListAsync(activity.adapter.getCheckedItems(activity.apps), new ActivityFinishListener(this));
    			break;
			default:
				break;
    	}
    }
}

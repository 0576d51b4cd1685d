/*
 * On any click, opens HelpWebView from a CoolingActivity, building the intent from its appContext
 * and sliding in from the right while the old screen slides left.
 */
package com.galneto.ui;

import android.content.Intent;
import android.view.View;

import com.clean.cooler.R;

class CoolingHelpClickListener implements View.OnClickListener {

    final CoolingActivity activity;

    CoolingHelpClickListener(CoolingActivity coolingActivity) {
        activity = coolingActivity;
    }

    public void onClick(View view)
    {
        Intent helpIntent = new Intent(activity.appContext, HelpWebView.class);
        activity.startActivity(helpIntent);
        activity.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
    }
}

/*
 * Finishes the HelpWebView activity on any click, without checking which view was clicked.
 */
package com.galneto.ui;

import android.view.View;

class HelpBackClickListener implements View.OnClickListener {

    final HelpWebView activity;

    HelpBackClickListener(HelpWebView activity) {
        this.activity = activity;
    }

    public void onClick(View view)
    {
        activity.finish();
    }
}

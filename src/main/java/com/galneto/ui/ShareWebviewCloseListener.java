/*
 * Closes ShareWebviewActivity on click by calling finish only, setting no result of its own.
 */
package com.galneto.ui;

import android.view.View;

class ShareWebviewCloseListener implements View.OnClickListener {
    final ShareWebviewActivity activity;

    ShareWebviewCloseListener(ShareWebviewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        this.activity.finish();
    }
}

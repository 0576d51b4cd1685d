/*
 * Confirm button handler that notifies an optional handler with message 0, opens the usage access
 * guide and closes its dialog.
 */
package com.df.cooler.support;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Handler;
import android.view.View;

final class ConfirmClickListener implements View.OnClickListener {

    final Handler handler;
    final Context context;
    final AlertDialog dialog;

    ConfirmClickListener(Handler handler, Context context, AlertDialog dialog) {
        this.handler = handler;
        this.context = context;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // The handler may be null; then only the guide and the dismissal happen.
        if (handler != null) {
            handler.sendEmptyMessage(0);
        }
        DeviceUtils.showUsageAccessGuide(context);
        dialog.dismiss();
    }
}

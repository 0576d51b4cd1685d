/*
 * Dismiss listener that sends an empty message with what code 0 to its handler each time the
 * dialog is dismissed.
 */
package com.df.cooler.support;

import android.content.DialogInterface;
import android.os.Handler;

final class DismissZeroMessageListener implements DialogInterface.OnDismissListener {

    final Handler handler;

    DismissZeroMessageListener(Handler handler) {
        this.handler = handler;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        handler.sendEmptyMessage(0);
    }
}

/*
 * Dismiss listener that tells its handler the dialog closed by sending an empty message with what
 * code 100.
 */
package com.df.cooler.support;

import android.content.DialogInterface;
import android.os.Handler;

final class DismissMessageListener implements DialogInterface.OnDismissListener {

    final Handler handler;

    DismissMessageListener(Handler handler) {
        this.handler = handler;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        handler.sendEmptyMessage(100);
    }
}

/*
 * Click handler that dismisses its dialog on any click; it keeps no other state and sends no
 * message.
 */
package com.df.cooler.support;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.view.View;

final class DialogDismissListener implements View.OnClickListener {

    final AlertDialog dialog;

    DialogDismissListener(AlertDialog dialog) {
        this.dialog = dialog;
    }

    @SuppressLint("InflateParams")
    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}

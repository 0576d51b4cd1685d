/*
 * Click handler that dismisses the dialog it was built with, whatever view was clicked.
 */
package com.df.cooler.support;

import android.app.AlertDialog;
import android.view.View;

final class DialogCloseListener implements View.OnClickListener {

    final AlertDialog dialog;

    DialogCloseListener(AlertDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}

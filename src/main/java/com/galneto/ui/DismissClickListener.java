/*
 * Dismisses the AlertDialog it was built with on any click, making no other change to the
 * LanguageActivity.
 */
package com.galneto.ui;

import android.app.AlertDialog;
import android.view.View;

class DismissClickListener implements View.OnClickListener {

    final LanguageActivity activity;
    final AlertDialog dialog;

    DismissClickListener(LanguageActivity activity, AlertDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    public void onClick(View view)
    {
        dialog.dismiss();
    }
}

/*
 * Applies a chosen language code when its confirm view is clicked. It saves the code, reopens the
 * main screen for the language change, sets the language, and then dismisses the dialog.
 */
package com.galneto.ui;

import android.app.AlertDialog;
import android.view.View;

import com.df.cooler.utils.SettingsStore;

class LanguageConfirmClickListener implements View.OnClickListener {

    final LanguageActivity activity;
    final String languageCode;
    final AlertDialog dialog;

    LanguageConfirmClickListener(LanguageActivity activity, String languageCode, AlertDialog dialog) {
        this.activity = activity;
        this.languageCode = languageCode;
        this.dialog = dialog;
    }

    public void onClick(View view)
    {
        // The save runs asynchronously, so the code may not yet be stored when the calls below
        // run.
        SettingsStore.setLocalCodeAsync(languageCode);
        com.df.cooler.support.DeviceUtils.openMainWithLanguageChange(activity);
        com.df.cooler.support.DeviceUtils.setLanguage(languageCode);
        dialog.dismiss();
    }
}

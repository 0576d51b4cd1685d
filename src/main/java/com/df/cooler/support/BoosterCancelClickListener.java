/*
 * Click handler for the negative button of the booster prompt: it stores the booster as off, shows
 * the authorize dialog with the same handler, then dismisses the prompt.
 */
package com.df.cooler.support;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.os.Handler;
import android.view.View;

import com.df.cooler.utils.SettingsStore;

final class BoosterCancelClickListener implements View.OnClickListener {

    final Context context;
    final Handler handler;
    final AlertDialog dialog;

    BoosterCancelClickListener(Context context, Handler handler, AlertDialog dialog) {
        this.context = context;
        this.handler = handler;
        this.dialog = dialog;
    }

    @SuppressLint("InflateParams")
    @Override
    public void onClick(View v) {
        SettingsStore.setBoosterOpenAsync(false);
        DeviceUtils.showAuthorizeDialog(context, handler);
        // The prompt is dismissed only after the next dialog has been requested, so both calls
        // above run while it is still showing.
        dialog.dismiss();
    }
}

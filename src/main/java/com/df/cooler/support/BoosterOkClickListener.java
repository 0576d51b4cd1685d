/*
 * Click handler for the positive button of the booster prompt: it stores the booster as on, turns
 * on the guide toast, opens the masking setting dialog, then dismisses the prompt.
 */
package com.df.cooler.support;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.view.View;

import com.galneto.ui.CheckCpuActivity;
import com.df.cooler.utils.SettingsStore;

final class BoosterOkClickListener implements View.OnClickListener {

    final Context context;
    final AlertDialog dialog;

    BoosterOkClickListener(Context context, AlertDialog dialog) {
        this.context = context;
        this.dialog = dialog;
    }

    @SuppressLint("InflateParams")
    @Override
    public void onClick(View v) {
        // Only a CheckCpuActivity context works here, because the cast after this call throws
        // ClassCastException for any other context.
        SettingsStore.setBoosterOpenAsync(true);
        ((CheckCpuActivity)context).setGuideToastEnabled(true);
        DeviceUtils.showMaskingSettingDialog(context);
        dialog.dismiss();
    }
}

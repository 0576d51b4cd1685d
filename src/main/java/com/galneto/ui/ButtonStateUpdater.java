/*
 * Counts the checked apps on the activity that AddListUpdater holds, refreshes the tips, then
 * styles the cooling button to match. With at least one app checked, the button is enabled with a
 * blue background and a light label; with none, it is disabled with the small background and a
 * dimmer label. It touches views, so it must run on the UI thread.
 */
package com.galneto.ui;

import android.graphics.Color;
import android.widget.TextView;

import com.clean.cooler.R;
import com.df.cooler.data.Application;

class ButtonStateUpdater implements Runnable {
    final AddListUpdater updater;

    ButtonStateUpdater(AddListUpdater updater) {
        this.updater = updater;
    }

    @Override
    public void run() {
        // A count of zero, including an empty list, disables the button.
        int checkedCount = 0;
        for (Application proc : updater.activity.apps) {
            if (proc.isChecked) {
                checkedCount += 1;
            }
        }
        // updateTips runs first, and the enabled state and styling below are applied after it.
        updater.activity.updateTips();
        updater.activity.coolingButton.setEnabled(checkedCount > 0);
        if (checkedCount > 0) {
            updater.activity.backgroundView.setBackgroundDrawable(
                    updater.activity.getResources().getDrawable(R.drawable.button_blue_style));
            ((TextView) updater.activity.findViewById(R.id.main_textView_btcooling_text)).setTextColor(Color.parseColor("#ffffff"));
        } else {
            updater.activity.backgroundView.setBackgroundDrawable(updater.activity.getResources().getDrawable(R.drawable.background_button_small));
            ((TextView) updater.activity.findViewById(R.id.main_textView_btcooling_text)).setTextColor(Color.parseColor("#b1b1b1"));
        }
    }
}

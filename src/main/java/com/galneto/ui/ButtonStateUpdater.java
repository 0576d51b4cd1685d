package com.galneto.ui;

import android.graphics.Color;
import android.widget.TextView;

import com.clean.cooler.R;
import com.df.cooler.data.Application;

/**
 * Enables the cooling button only when at least one app is checked, and styles the button to
 * match.
 */
class ButtonStateUpdater implements Runnable {
    final AddListUpdater adapter;

    ButtonStateUpdater(AddListUpdater adapter) {
        this.adapter = adapter;
    }

    @Override
    public void run() {
        int checkedCount = 0;
        for (Application proc : adapter.activity.apps) {
            if (proc.isChecked) {
                checkedCount += 1;
            }
        }
        // updateTips runs first, and the enabled state and styling below are applied after it.
        adapter.activity.updateTips();
        adapter.activity.coolingButton.setEnabled(checkedCount > 0);
        // With at least one app checked, the button gets the blue style and white text. With none
        // checked, it gets the small background and grey text.
        if (checkedCount > 0) {
            adapter.activity.backgroundView.setBackgroundDrawable(
                    adapter.activity.getResources().getDrawable(R.drawable.button_blue_style));
            ((TextView) adapter.activity.findViewById(R.id.main_textView_btcooling_text)).setTextColor(Color.parseColor("#ffffff"));
        } else {
            adapter.activity.backgroundView.setBackgroundDrawable(adapter.activity.getResources().getDrawable(R.drawable.background_button_small));
            ((TextView) adapter.activity.findViewById(R.id.main_textView_btcooling_text)).setTextColor(Color.parseColor("#b1b1b1"));
        }
    }
}

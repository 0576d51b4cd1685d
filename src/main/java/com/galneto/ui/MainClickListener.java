/*
 * Dispatches MainActivity's button clicks by view id. The cooling button calls checkAndJump. The
 * more button opens MoreActivity with fade transitions and records the time. The trigger button
 * opens AdTriggerActivity and hides itself. Unknown ids are ignored.
 */
package com.galneto.ui;

import android.content.Intent;
import android.view.View;

import com.clean.cooler.R;
import com.df.cooler.ad.tirgger.AdTriggerActivity;
import com.df.cooler.utils.SettingsStore;

class MainClickListener implements View.OnClickListener {
    final MainActivity activity;

    MainClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.main_main_textView_btcooling:
                this.activity.checkAndJump();
                return;
            case R.id.main_old_layout_btmore:
                Intent intent = new Intent(this.activity, MoreActivity.class);
                intent.putExtra("isNeedTryAgain", false);
                this.activity.startActivity(intent);
                this.activity.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                // After the screen is opened, the more icon is reset to its plain icon_more
                // drawable.
                this.activity.moreImage.setImageResource(R.drawable.icon_more);
                // Saves the current time in milliseconds through SettingsStore's async
                // ad-show-time setter.
                SettingsStore.setAdShowTimeAsync(System.currentTimeMillis());
                return;
            case R.id.trigger_button:
                Intent adIntent = new Intent(this.activity, AdTriggerActivity.class);
                this.activity.startActivity(adIntent);
                // Runs after startActivity, so the button is hidden whether or not the new screen
                // appears at once.
                this.activity.hideTriggerButton();
                return;
            default:
                return;
        }
    }
}

package com.galneto.ui;

import android.view.View;
import android.widget.AdapterView;

import com.clean.cooler.R;
import com.df.cooler.config.AppConfig;

class LanguageItemClickListener implements AdapterView.OnItemClickListener {

    final LanguageActivity activity;

    LanguageItemClickListener(LanguageActivity languageactivity) {
        activity = languageactivity;
    }

    public void onItemClick(AdapterView adapterview, View view, int i, long l)
    {
        // Row 0 is the automatic option. Row i maps to SUPPORTED_LANGUAGES[i - 1] and
        // languages[i - 1], so both arrays must line up with rows 1 onward.
        if(i == 0)
        {
            activity.showConfirmDialog("Auto", activity.getResources().getString(R.string.language_auto));
            return;
        } else
        {
            activity.showConfirmDialog(AppConfig.SUPPORTED_LANGUAGES[i - 1], activity.languages[i - 1]);
            return;
        }
    }
}

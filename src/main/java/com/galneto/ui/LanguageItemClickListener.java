package com.galneto.ui;

import android.view.View;
import android.widget.AdapterView;

import com.clean.cooler.R;
import com.df.cooler.config.AppConfig;

class LanguageItemClickListener implements AdapterView.OnItemClickListener {

    final LanguageActivity activity;

    LanguageItemClickListener(LanguageActivity activity) {
        this.activity = activity;
    }

    public void onItemClick(AdapterView<?> parent, View view, int position, long id)
    {
        // Row 0 is the automatic option. Row n maps to SUPPORTED_LANGUAGES[n - 1] and
        // languages[n - 1], so both arrays must line up with rows 1 onward.
        if(position == 0)
        {
            activity.showConfirmDialog("Auto", activity.getResources().getString(R.string.language_auto));
            return;
        } else
        {
            activity.showConfirmDialog(AppConfig.SUPPORTED_LANGUAGES[position - 1], activity.languages[position - 1]);
            return;
        }
    }
}

/*
 * Finishes the LanguageActivity only when the clicked view is the action bar back view; clicks
 * from any other view return without effect.
 */
package com.galneto.ui;

import android.view.View;

import com.clean.cooler.R;

class LanguageBackClickListener implements View.OnClickListener {

    final LanguageActivity activity;

    LanguageBackClickListener(LanguageActivity activity) {
        this.activity = activity;
    }

    public void onClick(View view)
    {
        switch(view.getId())
        {
        case R.id.actionbar_layout_back:
            activity.finish();
            // fall through

        default:
            return;
        }
    }
}

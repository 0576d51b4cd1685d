package com.galneto.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.clean.cooler.R;

/**
 * The help shown on the cooling result in place of an ad that failed to load (help_container):
 * one HelpCardView per section of the help page. Hidden until HelpViewListener shows it.
 */
public class CoolerResultHelpView extends LinearLayout {

    /** The help page's sections, as HelpCardView and HelpWebView name them. */
    static final String[] CARD_TYPES = {"which", "how", "harm", "booster"};
    static final int[] TITLES = {R.string.help_card_which_title, R.string.help_card_how_title,
            R.string.help_card_harm_title, R.string.help_card_booster_title};
    static final int[] BODIES = {R.string.help_card_which_body, R.string.help_card_how_body,
            R.string.help_card_harm_body, R.string.help_card_booster_body};

    public CoolerResultHelpView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setVisibility(GONE);
        for (int i = 0; i < CARD_TYPES.length; i++) {
            HelpCardView card = new HelpCardView(context, CARD_TYPES[i]);
            card.setTitle(getResources().getString(TITLES[i]));
            card.setBody(getResources().getString(BODIES[i]));
            addView(card);
        }
    }
}

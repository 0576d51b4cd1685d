package com.galneto.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * The help shown on the cooling result in place of an ad that failed to load (help_container):
 * one HelpCardView per section of the help page. Hidden until HelpViewListener shows it.
 */
public class CoolerResultHelpView extends LinearLayout {

    /** The help page's sections, as HelpCardView and HelpWebView name them. */
    static final String[] CARD_TYPES = {"which", "how", "harm", "booster"};

    public CoolerResultHelpView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setVisibility(GONE);
        for (String type : CARD_TYPES) {
            HelpCardView card = new HelpCardView(context, type);
            // Texts are named help_card_<type>_title and help_card_<type>_body.
            int title = getResources().getIdentifier("help_card_" + type + "_title", "string", context.getPackageName());
            int body = getResources().getIdentifier("help_card_" + type + "_body", "string", context.getPackageName());
            if (title != 0) {
                card.setTitle(getResources().getString(title));
            }
            if (body != 0) {
                card.setBody(getResources().getString(body));
            }
            addView(card);
        }
    }
}

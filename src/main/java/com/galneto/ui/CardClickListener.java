/*
 * Opens the help page of its HelpCardView when the card body is tapped, by calling openHelp.
 */
package com.galneto.ui;

import android.view.View;

class CardClickListener implements View.OnClickListener {
    final HelpCardView card;

    CardClickListener(HelpCardView card) {
        this.card = card;
    }

    @Override
    public void onClick(View view) {
        card.openHelp();
    }
}

/*
 * Opens the help page of its HelpCardView when the card's inner button is tapped, the same as
 * tapping the card itself.
 */
package com.galneto.ui;

import android.view.View;

class CardButtonClickListener implements View.OnClickListener {
    final HelpCardView card;

    CardButtonClickListener(HelpCardView card) {
        this.card = card;
    }

    @Override
    public void onClick(View v) {
        card.openHelp();
    }
}

/*
 * Toggles a ResultSlidingUpPanelLayout on click. An expanded or anchored panel collapses; any
 * other state expands to the layout's anchorPoint. A disabled layout ignores the click.
 */
package com.galneto.ui;

import android.view.View;

class SlidingPanelClickListener implements View.OnClickListener {
    final ResultSlidingUpPanelLayout layout;

    SlidingPanelClickListener(ResultSlidingUpPanelLayout layout) {
        this.layout = layout;
    }

    @Override
    public void onClick(View v) {
        if (this.layout.isEnabled()) {
            if (this.layout.isPanelExpanded() || this.layout.isPanelAnchored()) {
                this.layout.collapsePanel();
            } else {
                this.layout.expandPanel(this.layout.anchorPoint);
            }
        }
    }
}

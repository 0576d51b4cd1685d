/*
 * Removes the temporary flying icon held by AppIconAnimationListener from the RelativeLayout at
 * the root of the activity's content view, the same parent that animateAppToIcon added it to.
 */
package com.galneto.ui;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

class RemoveViewRunnable implements Runnable {
    final AppIconAnimationListener host;

    RemoveViewRunnable(AppIconAnimationListener host) {
        this.host = host;
    }

    @Override
    public void run() {
        View window = ((Activity) host.adapter.context).getWindow().getDecorView();
        ViewGroup contentParent = (ViewGroup) window.findViewById(android.R.id.content);
        RelativeLayout rootView = (RelativeLayout) contentParent.getChildAt(0);
        rootView.removeView(host.view);
    }
}

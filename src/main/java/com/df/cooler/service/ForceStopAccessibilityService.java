package com.df.cooler.service;

import android.accessibilityservice.AccessibilityService;
import android.content.Intent;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityNodeInfo;

/**
 * Feeds window changes of the app-details settings screen to ForceStopper, which clicks
 * "force stop" and then confirm. Losing the service cancels the pending force-stops.
 */
public class ForceStopAccessibilityService extends AccessibilityService {

    @Override
    public void onAccessibilityEvent(AccessibilityEvent event) {
        // Only a new window (settings page, confirm dialog) moves ForceStopper's step on; content
        // changes of the same page would be taken for the next step.
        if (event.getEventType() != AccessibilityEvent.TYPE_WINDOW_STATE_CHANGED) {
            return;
        }
        AccessibilityNodeInfo root = getRootInActiveWindow();
        if (root == null) {
            root = event.getSource();
        }
        if (root != null) {
            ForceStopper.getInstance().onWindowChanged(root);
        }
    }

    @Override
    public void onInterrupt() {
        ForceStopper.getInstance().cancelAll();
    }

    @Override
    public boolean onUnbind(Intent intent) {
        ForceStopper.getInstance().cancelAll();
        return super.onUnbind(intent);
    }
}

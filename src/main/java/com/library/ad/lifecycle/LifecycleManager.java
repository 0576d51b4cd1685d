package com.library.ad.lifecycle;

import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentManager;

/**
 * Gives each host Activity or Fragment one dispatcher, held by a LifecycleFragment added to it, so
 * listeners hear the host's lifecycle.
 */
@SuppressWarnings("deprecation")
public class LifecycleManager {
    private static final String TAG = "com.library.ad.lifecycle.LifecycleFragment";
    private static final LifecycleManager instance = new LifecycleManager();

    private LifecycleManager() {
    }

    public static LifecycleManager getInstance() {
        return instance;
    }

    /**
     * Null when the activity is already finishing or destroyed.
     */
    LifecycleDispatcher getDispatcher(Activity activity) {
        if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
            return null;
        }
        return getDispatcher(activity.getFragmentManager());
    }

    LifecycleDispatcher getDispatcher(Fragment fragment) {
        if (fragment == null || fragment.getActivity() == null || fragment.isRemoving()) {
            return null;
        }
        return getDispatcher(fragment.getChildFragmentManager());
    }

    private LifecycleDispatcher getDispatcher(FragmentManager manager) {
        Fragment found = manager.findFragmentByTag(TAG);
        if (!(found instanceof LifecycleFragment)) {
            found = new LifecycleFragment();
            manager.beginTransaction().add(found, TAG).commitAllowingStateLoss();
            try {
                manager.executePendingTransactions();
            } catch (IllegalStateException e) {
                // Already inside a transaction: the fragment is added when it ends.
            }
        }
        return ((LifecycleFragment) found).getDispatcher();
    }
}

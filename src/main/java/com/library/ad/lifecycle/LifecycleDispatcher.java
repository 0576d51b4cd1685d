/*
 * Fans host lifecycle callbacks out to registered listeners. Listeners are split into two lists:
 * PriorityLifecycleListener instances, kept sorted by priority, and all others, kept in insertion
 * order. Every dispatch method calls the priority list first and then the plain list, passing the
 * same argument. The static register helpers look up the dispatcher attached to an Activity or
 * Fragment through LifecycleManager and add the listener only if one is found.
 */
package com.library.ad.lifecycle;

import android.app.Activity;
import android.app.Fragment;
import android.content.res.Configuration;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class LifecycleDispatcher {
    /**
     * Plain listeners in the order added; add does not check membership, so duplicates are kept.
     */
    private final List<LifecycleListener> listeners;
    /**
     * Sorted highest priority first after each add, following PriorityLifecycleListener.compareTo.
     */
    private final List<LifecycleListener.PriorityLifecycleListener> priorityListeners;

    LifecycleDispatcher() {
        listeners = new ArrayList<>();
        priorityListeners = new ArrayList<>();
    }

    @SuppressWarnings("unused")
    public static boolean register(Activity activity, LifecycleListener listener) {
        LifecycleDispatcher dispatcher = LifecycleManager.getInstance().getDispatcher(activity);
        boolean registered = dispatcher != null;
        if (registered)
            dispatcher.add(listener);
        return registered;
    }

    @SuppressWarnings("unused")
    public static boolean register(Fragment fragment, LifecycleListener listener) {
        LifecycleDispatcher dispatcher = LifecycleManager.getInstance().getDispatcher(fragment);
        boolean registered = dispatcher != null;
        if (registered)
            dispatcher.add(listener);
        return registered;
    }

    public void add(LifecycleListener listener) {
        if (listener instanceof LifecycleListener.PriorityLifecycleListener) {
            priorityListeners.add((LifecycleListener.PriorityLifecycleListener) listener);
            // Re-sorts the whole list on every add; Collections.sort is stable, so listeners with
            // equal priority keep their insertion order.
            Collections.sort(priorityListeners);
        } else {
            listeners.add(listener);
        }
    }

    /**
     * Removal uses equals on the matching list and takes out only the first occurrence if the
     * listener was added twice.
     */
    public void remove(LifecycleListener listener) {
        if (listener instanceof LifecycleListener.PriorityLifecycleListener) {
            priorityListeners.remove(listener);
        } else {
            listeners.remove(listener);
        }
    }

    public void clear() {
        listeners.clear();
        priorityListeners.clear();
    }

    void dispatchCreate(Bundle savedInstanceState) {
        // Indexed loops re-read size on each pass, so a listener added to a list while it is being
        // walked is called in the same dispatch, and removing one shifts later indices down.
        for (int i = 0; i < priorityListeners.size(); i++)
            priorityListeners.get(i).onCreate(savedInstanceState);

        for (int i = 0; i < listeners.size(); i++)
            listeners.get(i).onCreate(savedInstanceState);
    }

    void dispatchStart() {
        for (int i = 0; i < priorityListeners.size(); i++)
            priorityListeners.get(i).onStart();

        for (int i = 0; i < listeners.size(); i++)
            listeners.get(i).onStart();
    }

    void dispatchResume() {
        for (int i = 0; i < priorityListeners.size(); i++)
            priorityListeners.get(i).onResume();

        for (int i = 0; i < listeners.size(); i++)
            listeners.get(i).onResume();
    }

    void dispatchConfigurationChanged(Configuration newConfig) {
        for (int i = 0; i < priorityListeners.size(); i++)
            priorityListeners.get(i).onConfigurationChanged(newConfig);

        for (int i = 0; i < listeners.size(); i++)
            listeners.get(i).onConfigurationChanged(newConfig);
    }

    void dispatchPause() {
        for (int i = 0; i < priorityListeners.size(); i++)
            priorityListeners.get(i).onPause();

        for (int i = 0; i < listeners.size(); i++)
            listeners.get(i).onPause();
    }

    void dispatchSaveInstanceState(Bundle bundle) {
        for (int i = 0; i < priorityListeners.size(); i++)
            priorityListeners.get(i).onSaveInstanceState(bundle);

        for (int i = 0; i < listeners.size(); i++)
            listeners.get(i).onSaveInstanceState(bundle);
    }

    void dispatchStop() {
        for (int i = 0; i < priorityListeners.size(); i++)
            priorityListeners.get(i).onStop();

        for (int i = 0; i < listeners.size(); i++)
            listeners.get(i).onStop();
    }

    /**
     * Runs the destroy callbacks but leaves both lists intact; LifecycleFragment clears them
     * afterwards.
     */
    void dispatchDestroy() {
        for (int i = 0; i < priorityListeners.size(); i++)
            priorityListeners.get(i).onDestroy();

        for (int i = 0; i < listeners.size(); i++)
            listeners.get(i).onDestroy();
    }

    void dispatchTrimMemory(int level) {
        for (int i = 0; i < priorityListeners.size(); i++)
            priorityListeners.get(i).onTrimMemory(level);

        for (int i = 0; i < listeners.size(); i++)
            listeners.get(i).onTrimMemory(level);
    }

    void dispatchLowMemory() {
        for (int i = 0; i < priorityListeners.size(); i++)
            priorityListeners.get(i).onLowMemory();

        for (int i = 0; i < listeners.size(); i++)
            listeners.get(i).onLowMemory();
    }
}

/*
 * Fragment that owns one LifecycleDispatcher and forwards each of its own lifecycle callbacks to
 * it, so registered listeners follow the host's lifecycle.
 */
package com.library.ad.lifecycle;

import android.app.Fragment;
import android.content.res.Configuration;
import android.os.Bundle;

@SuppressWarnings("deprecation")
public class LifecycleFragment extends Fragment {
    private final LifecycleDispatcher dispatcher = new LifecycleDispatcher();

    LifecycleDispatcher getDispatcher() {
        return dispatcher;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        dispatcher.dispatchCreate(savedInstanceState);
    }

    @Override
    public void onStart() {
        super.onStart();
        dispatcher.dispatchStart();
    }

    @Override
    public void onResume() {
        super.onResume();
        dispatcher.dispatchResume();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        dispatcher.dispatchConfigurationChanged(newConfig);
    }

    @Override
    public void onPause() {
        super.onPause();
        dispatcher.dispatchPause();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        dispatcher.dispatchSaveInstanceState(outState);
    }

    @Override
    public void onStop() {
        // Create, start and resume reach listeners after super, while stop and destroy reach them
        // before super, so listeners run while the fragment is still in its earlier state.
        dispatcher.dispatchStop();
        super.onStop();
    }

    @Override
    public void onDestroy() {
        dispatcher.dispatchDestroy();
        // Clears both listener lists after the destroy dispatch, so the dispatcher holds no
        // references once the fragment is gone and registrations do not carry over.
        dispatcher.clear();
        super.onDestroy();
    }

    @Override
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);
        dispatcher.dispatchTrimMemory(level);
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        dispatcher.dispatchLowMemory();
    }
}

/*
 * Callback contract mirroring the host lifecycle events that LifecycleDispatcher forwards.
 * LifecycleAdapter supplies empty bodies so subclasses override only what they need.
 * PriorityLifecycleListener adds an ordering key, and listeners of that type are called before
 * plain ones.
 */
package com.library.ad.lifecycle;

import android.content.res.Configuration;
import android.os.Bundle;

/**
 * 简单的生命周期监听接口
 */
public interface LifecycleListener {
    void onCreate(Bundle bundle);

    void onStart();

    void onResume();

    void onConfigurationChanged(Configuration newConfig);

    void onPause();

    void onStop();

    void onDestroy();

    void onSaveInstanceState(Bundle bundle);

    void onTrimMemory(int level);

    void onLowMemory();

    abstract class LifecycleAdapter implements LifecycleListener {
        @Override
        public void onCreate(Bundle savedInstanceState) {
        }

        @Override
        public void onResume() {
        }

        @Override
        public void onConfigurationChanged(Configuration newConfig) {
        }

        @Override
        public void onPause() {
        }

        @Override
        public void onStop() {
        }

        @Override
        public void onDestroy() {
        }

        @Override
        public void onSaveInstanceState(Bundle bundle) {
        }

        @Override
        public void onStart() {
        }

        @Override
        public void onTrimMemory(int level) {
        }

        @Override
        public void onLowMemory() {
        }
    }

    /**
     * Only subclasses of this type go into the dispatcher's sorted list.
     */
    abstract class PriorityLifecycleListener extends LifecycleAdapter implements Comparable<PriorityLifecycleListener> {

        @Override
        public int compareTo(PriorityLifecycleListener o) {
            // Subtracts this priority from the other's, so higher priorities sort first: priority
            // 5 against 2 gives 2 - 5 = -3, which places the 5 ahead.
            return o.getPriority() - getPriority();
        }

        protected int getPriority() {
            // 0 is default priority.
            return 0;
        }
    }
}

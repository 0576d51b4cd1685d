package com.galneto.ui;

import android.support.v4.app.FragmentActivity;

/**
 * Base of the app's screens. Subclasses set their own content view and call initViews() once it
 * is set, so that requestWindowFeature still works after super.onCreate.
 */
public class BaseActivity extends FragmentActivity {

    /** Looks up and binds the screen's views; screens that have views to bind override it. */
    protected void initViews() {
    }
}

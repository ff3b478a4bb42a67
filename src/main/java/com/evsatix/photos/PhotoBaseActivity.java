/*
 * Template for the module's activities: each subclass must supply its layout and views, and may
 * override the data and listener hooks, which do nothing by default.
 */
package com.evsatix.photos;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.evsatix.photos.widget.titlebar.Titlebar;

/**
 * Base of the module's activities: onCreate calls initContentView, initViews, initData and
 * initListeners in that order.
 */
public abstract class PhotoBaseActivity extends AppCompatActivity {
    /**
     * Set by the subclass in initViews.
     */
    protected Titlebar titlebar;
    /**
     * The state onCreate received; null on a first start.
     */
    protected Bundle savedState;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Stored before any hook runs so that initData and initListeners, which take no parameter,
        // can still read the incoming state.
        savedState = savedInstanceState;
        initContentView();
        initViews(savedInstanceState);
        initData();
        initListeners();
    }

    protected abstract void initContentView();

    protected abstract void initViews(Bundle savedInstanceState);

    protected void initData() {
    }

    protected void initListeners() {
    }

    /**
     * Called after the activity has called finish() on itself.
     */
    protected void onFinished() {
    }
}

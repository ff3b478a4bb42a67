/*
 * Hands an activity's standard content frame, and the activity itself, to banner code through the
 * Banner interface.
 */
package com.evsatix.player.widget.adbanner;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;

/**
 * Shows a banner over a whole activity, in its content frame.
 */
public class ActivityBanner implements Banner {

    /**
     * Keeps the activity reachable for as long as this object is referenced.
     */
    private Activity activity;

    public ActivityBanner(Activity activity) {
        this.activity = activity;
    }

    @Override
    public ViewGroup getRootView() {
        // Looked up on every call rather than cached.
        return (ViewGroup) activity.findViewById(android.R.id.content);
    }

    @Override
    public Context getContext() {
        return activity;
    }
}

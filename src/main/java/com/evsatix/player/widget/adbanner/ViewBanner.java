/*
 * Wraps one view so that banner code uses the view itself as the container and the view's context
 * for inflating.
 */
package com.evsatix.player.widget.adbanner;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

/**
 * Shows a banner inside one view (e.g. a fragment's root), which must be a FrameLayout.
 */
public class ViewBanner implements Banner {

    private View view;

    public ViewBanner(View view) {
        this.view = view;
    }

    @Override
    public ViewGroup getRootView() {
        // A view that is not a ViewGroup fails here with ClassCastException.
        return (ViewGroup) view;
    }

    @Override
    public Context getContext() {
        return view.getContext();
    }
}

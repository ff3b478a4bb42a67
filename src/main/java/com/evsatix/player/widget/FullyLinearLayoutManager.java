/*
 * A vertical LinearLayoutManager with auto-measure turned on in the constructor; the other
 * settings keep the LinearLayoutManager defaults.
 */
package com.evsatix.player.widget;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;

/**
 * Vertical list layout for a RecyclerView placed inside a scrolling parent: with a wrap-content
 * height the RecyclerView measures itself with every row, so the parent scrolls the whole list.
 */
public class FullyLinearLayoutManager extends LinearLayoutManager {

    public FullyLinearLayoutManager(Context context) {
        super(context);
        // With auto-measure, RecyclerView lays out its children while measuring, so each row is
        // bound during measure.
        setAutoMeasureEnabled(true);
    }
}

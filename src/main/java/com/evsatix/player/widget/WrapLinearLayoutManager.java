/*
 * Overrides only the layout pass, wrapping the stock LinearLayoutManager one in a catch.
 */
package com.evsatix.player.widget;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;

/**
 * Vertical list layout that survives RecyclerView's "Inconsistency detected" crash, thrown when
 * an adapter's data changed without a matching notify: that layout pass is dropped and logged.
 */
public class WrapLinearLayoutManager extends LinearLayoutManager {

    /**
     * The one-argument LinearLayoutManager constructor gives a vertical, non-reversed list.
     */
    public WrapLinearLayoutManager(Context context) {
        super(context);
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        try {
            super.onLayoutChildren(recycler, state);
        } catch (IndexOutOfBoundsException e) {
            Log.e("WrapLinearLayoutManager", "layout dropped", e);
        }
    }
}

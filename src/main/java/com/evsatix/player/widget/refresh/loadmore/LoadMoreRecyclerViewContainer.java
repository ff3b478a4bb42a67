/*
 * Supplies the concrete RecyclerView lookup for the base container by scanning its direct children
 * once inflation is done.
 */
package com.evsatix.player.widget.refresh.loadmore;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

/**
 * Load-more container whose list is its first RecyclerView child in the layout.
 */
public class LoadMoreRecyclerViewContainer extends LoadMoreRecylerVieBaseContainer {

    public LoadMoreRecyclerViewContainer(Context context) {
        super(context);
    }

    public LoadMoreRecyclerViewContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected RecyclerView retrieveRecyclerView() {
        // Only direct children are checked and the first match wins, so a RecyclerView nested
        // deeper is not found, and inflating without one throws from onFinishInflate.
        for (int i = 0; i < getChildCount(); i++) {
            if (getChildAt(i) instanceof RecyclerView) {
                return (RecyclerView) getChildAt(i);
            }
        }
        throw new IllegalStateException("LoadMoreRecyclerViewContainer needs a RecyclerView child");
    }
}

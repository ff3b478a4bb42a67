/*
 * Decides the grid span of each row from the adapter's row type: one column for a video file, and
 * the full column count for anything else.
 */
package com.evsatix.player.widget;

import com.evsatix.common.adapter.recycler.BaseRecyclerAdapter;
import com.evsatix.player.widget.refresh.RefreshSizeLookup;

/**
 * Grid of a user's space: video files (type 1001) fill one column each; folders, ads and the
 * other rows take the whole row.
 */
public class AllVideoSizeLookup extends RefreshSizeLookup {

    private static final int TYPE_FILE = 1001;

    public AllVideoSizeLookup(int colum, BaseRecyclerAdapter adapter) {
        super(colum, adapter);
    }

    @Override
    protected int spanSzie(int position, BaseRecyclerAdapter adapter) {
        // With colum 3, for example, a file row takes 1 of 3 spans so that three sit side by side,
        // while a folder row takes all 3.
        return adapter.getDataType(position) == TYPE_FILE ? 1 : getColum();
    }
}

/*
 * Gives each list item a fixed bottom offset of space pixels.
 */
package com.evsatix.player.widget.itemdecoration;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Puts the given space below every row of a vertical list.
 */
public class HotUserListSpaceDecoration extends RecyclerView.ItemDecoration {

    private final int space;

    public HotUserListSpaceDecoration(int space) {
        this.space = space;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Only bottom is written, so the last item gets the space too; the other sides are left as
        // passed in.
        outRect.bottom = space;
    }
}

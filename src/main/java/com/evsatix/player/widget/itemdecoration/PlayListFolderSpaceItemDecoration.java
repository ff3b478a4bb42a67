/*
 * Computes each item's offsets from its span index, so that neighbouring cells split each
 * horizontal gap and every item gets bottom space.
 */
package com.evsatix.player.widget.itemdecoration;

import android.graphics.Rect;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Grid spacing: the horizontal space between neighbouring cells (none at the outer edges, each
 * cell giving up the same width) and the vertical space below every cell.
 */
public class PlayListFolderSpaceItemDecoration extends RecyclerView.ItemDecoration {

    private final int horizontalSpace;
    private final int verticalSpace;

    public PlayListFolderSpaceItemDecoration(int horizontalSpace, int verticalSpace) {
        this.horizontalSpace = horizontalSpace;
        this.verticalSpace = verticalSpace;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int spanCount = 1;
        int column = 0;
        // Other layout managers count as one column, which gets no horizontal space.
        if (parent.getLayoutManager() instanceof GridLayoutManager) {
            spanCount = ((GridLayoutManager) parent.getLayoutManager()).getSpanCount();
            // The cast relies on grid children carrying GridLayoutManager.LayoutParams.
            column = ((GridLayoutManager.LayoutParams) view.getLayoutParams()).getSpanIndex();
        }
        // E.g. 3 spans and space 12 give columns left/right offsets of 0/8, 4/4 and 8/0, so each
        // gap is 12 and every cell loses 8.
        outRect.left = column * horizontalSpace / spanCount;
        outRect.right = horizontalSpace - (column + 1) * horizontalSpace / spanCount;
        outRect.bottom = verticalSpace;
    }
}

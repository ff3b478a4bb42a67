/*
 * Maps adapter positions to grid spans so that every row outside the adapter's data range fills a
 * whole row, and only data rows are sized by the subclass.
 */
package com.evsatix.player.widget.refresh;

import android.support.v7.widget.GridLayoutManager;

import com.evsatix.common.adapter.recycler.BaseRecyclerAdapter;

/**
 * Span lookup for a grid over a {@link BaseRecyclerAdapter}: header, footer and load-more rows
 * take the whole row, and each data row gets the span {@link #spanSzie} gives for its data
 * position.
 */
public abstract class RefreshSizeLookup extends GridLayoutManager.SpanSizeLookup {

    private final int colum;
    private final BaseRecyclerAdapter adapter;

    public RefreshSizeLookup(int colum, BaseRecyclerAdapter adapter) {
        this.colum = colum;
        this.adapter = adapter;
    }

    @Override
    public int getSpanSize(int position) {
        // Positions are shifted by the header count, so the subclass sees data indexes starting at
        // 0. Example: with 2 headers, 10 data items and colum 3, positions 0 and 1 and every
        // position from 12 on return 3, and position 5 asks spanSzie for data index 3.
        int dataPosition = position - adapter.getHeaderSize();
        if (dataPosition < 0 || dataPosition >= adapter.getBasicItemCount()) {
            return colum;
        }
        return spanSzie(dataPosition, adapter);
    }

    protected abstract int spanSzie(int position, BaseRecyclerAdapter adapter);

    public int getColum() {
        return colum;
    }
}

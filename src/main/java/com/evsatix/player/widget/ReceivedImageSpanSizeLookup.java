/*
 * Tells a three-column GridLayoutManager how many cells each position spans, reading the item type
 * from the list it was given.
 */
package com.evsatix.player.widget;

import android.support.v7.widget.GridLayoutManager;

import com.evsatix.player.share.models.db.entity.ShareFileEntity;
import com.evsatix.player.share.models.sharefilesscan.entity.ShareFolder;

import java.util.List;

/**
 * Received-images grid of three columns: a date header takes the whole row, an image one cell.
 */
public class ReceivedImageSpanSizeLookup extends GridLayoutManager.SpanSizeLookup {

    /**
     * Must equal the grid's span count, or a date header will not fill exactly one row.
     */
    private static final int COLUMNS = 3;
    private final List<ShareFileEntity> files;

    public ReceivedImageSpanSizeLookup(List<ShareFileEntity> files) {
        this.files = files;
    }

    @Override
    public int getSpanSize(int position) {
        // Positions past the list end, or a null list, count as single cells; e.g. a header at 0
        // spans 3 and the next three images fill the row below it.
        if (files != null && position < files.size()
                && files.get(position).getItemType() == ShareFolder.TYPE_DATE) {
            return COLUMNS;
        }
        return 1;
    }
}

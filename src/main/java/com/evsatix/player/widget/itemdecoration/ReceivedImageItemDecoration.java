/*
 * Looks up each adapter position in the shared file list to give date header rows no spacing, and
 * spaces every other cell as an ImageItemDecoration.
 */
package com.evsatix.player.widget.itemdecoration;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.evsatix.player.share.models.db.entity.ShareFileEntity;
import com.evsatix.player.share.models.sharefilesscan.entity.ShareFolder;

import java.util.List;

/**
 * Received-images grid spacing; date header rows get none.
 */
public class ReceivedImageItemDecoration extends ImageItemDecoration {

    /**
     * Held by reference, so it must stay in step with the adapter's positions.
     */
    private final List<ShareFileEntity> files;

    public ReceivedImageItemDecoration(int space, List<ShareFileEntity> files) {
        super(space);
        this.files = files;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        // Position -1 (a view being removed) or one past the list's end falls through to normal
        // spacing.
        if (files != null && position >= 0 && position < files.size()
                && files.get(position).getItemType() == ShareFolder.TYPE_DATE) {
            outRect.set(0, 0, 0, 0);
            return;
        }
        super.getItemOffsets(outRect, view, parent, state);
    }
}

/*
 * Applies the grid spacing with one value for both the horizontal gap and the bottom space.
 */
package com.evsatix.player.widget.itemdecoration;

/**
 * Image grid with the same space between cells across and down.
 */
public class ImageItemDecoration extends PlayListFolderSpaceItemDecoration {

    public ImageItemDecoration(int space) {
        super(space, space);
    }
}
